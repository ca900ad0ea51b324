/*
 * Picks the event server by racing one probe per test URL on its own thread. The first probe to
 * get response code 200 wins. It copies the event server at the same index from
 * Constants.URL_EVENT_SERVERS into SystemProps.eventServerUrl, so the two arrays must line up by
 * position. The winner then sets a flag and shuts the pool down, so the choice is made once per
 * process.
 */
package com.zenratra.sdk.dataacqu.utils;

import com.zenratra.sdk.dataacqu.Constants;
import com.zenratra.sdk.dataacqu.SystemProps;
import com.zenratra.utils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DomainUtil {
    private static DomainUtil instance;
    private ExecutorService service;
    private boolean isServerSpeed = false;

    private DomainUtil() {
        // One thread per test URL lets every probe run at the same time.
        service = Executors.newFixedThreadPool(Constants.TEST_URL.length);
    }

    public static DomainUtil getInstance() {
        if (instance == null) {
            instance = new DomainUtil();
        }
        return instance;
    }

    /**
     * 选用最先响应成功的测试地址对应的事件服务器地址
     */
    public void serverSpeed() {
        if (isServerSpeed) {
            return;
        }

        for (int i = 0; i < Constants.TEST_URL.length; i++) {
            String url = Constants.TEST_URL[i];
            // Once a winner has shut the pool down, no further probes are queued.
            if (service.isShutdown()) {
                return;
            }
            try {
                service.execute(() -> {
                    if (HttpUtil.header(url).responseCode == 200) {
                        // The lock and the flag check together ensure that only the first
                        // successful probe sets the server URL.
                        synchronized (DomainUtil.this) {
                        if (isServerSpeed) {
                            return;
                        }

                        for (int i1 = 0; i1 < Constants.TEST_URL.length; i1++) {
                            if (Constants.TEST_URL[i1].equals(url)) {
                                SystemProps.eventServerUrl = Constants.URL_EVENT_SERVERS[i1];
                            }
                        }

                        isServerSpeed = true;
                        // Stops the probes still running; the pool cannot be reused afterwards.
                        service.shutdownNow();
                        }
                    }
                });
            } catch (Exception e) {
                // Also catches the rejection that execute throws if the pool is shut down between
                // the check and the submit.
                LogUtils.e(e.getMessage());
            }
        }
    }



}
