/*
 * Turns error reports, kept as string maps, into posts on a lazily created background
 * HandlerThread. That thread formats each report with the core's logRequestBuilder and sends it
 * through the core's httpClient as a JSON POST. Reports are sent only when the current MediaConfig
 * exists and is enabled. Failures inside the try blocks are caught and dropped.
 */
package com.elvovia.ad;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.elvovia.ad.internal.base_url.BaseUrl2;
import com.elvovia.ad.internal.media_config.MediaConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Sends error reports to the log server on a background thread.
 */
public class AdLogger {
    public static final String TAG = "com.elvovia.ad.e0";

    /**
     * Guards the lazy creation of logThread and logHandler so that concurrent callers share a
     * single thread and handler.
     */
    public static final Object lock = new Object();
    public static HandlerThread logThread;
    public static Handler logHandler;

    /**
     * The report puts the throwable's toString under "err" and its full stack trace under "st".
     */
    public static void logError(Throwable e) {
        Map<String, String> errors = new HashMap<>();
        errors.put("err", e.toString());
        errors.put("st", Log.getStackTraceString(e));
        sendLog(errors);
    }

    public static void sendLog(final Map<String, String> data) {
        synchronized (lock) {
            MediaConfig config = AdSdk.getInstance().core.mediaConfigProvider.get().config;
            // While there is no config or it is disabled, reports are dropped rather than queued.
            if (config == null || !config.enabled) return;
            try {
                if (logThread == null) {
                    logThread = new HandlerThread(TAG);
                    logThread.start();
                }
                if (logHandler == null) {
                    logHandler = new Handler(logThread.getLooper());
                }
                logHandler.post(new Runnable() {
                    public void run() {
                        try {
                            AdCore adCore = AdSdk.getInstance().core;
                            // Throws if the base URL is null or is not a BaseUrl2; the catch below
                            // then skips the request.
                            Objects.requireNonNull((BaseUrl2) adCore.logRequestBuilder.baseUrl);
                            Uri.Builder b = new Uri.Builder().scheme("https").authority("log.adserver.example");
                            b.path("ander");
                            String url = b.toString();
                            // data is the caller's own map and is read later on the log thread, so
                            // the caller should not modify it after calling sendLog.
                            String postData = adCore.logRequestBuilder.build(data);
                            if (!adCore.httpClient.send(url, "POST", postData, "application/json;charset=utf-8").success) {
                                String tag = TAG;
                            }
                        } catch (Throwable e) {
                            String tag = TAG;
                        }
                    }
                });
            } catch (Throwable e) {
            }
        }
    }
}
