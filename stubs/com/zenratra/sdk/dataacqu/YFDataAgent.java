// Stand-in for the YF data acquisition agent (com.zenratra.sdk.dataacqu, an analytics back end not available
// here): prints each event, user property and lifecycle call it receives through android.util.Log and keeps them
// in `received` ("trackEvents ad_show {...}") so a run or a test can read them back.
package com.zenratra.sdk.dataacqu;

import android.content.Context;
import android.util.Log;

import com.zenratra.sdk.dataacqu.listener.AcquInitCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YFDataAgent {
    // Read by callers only to probe that the agent is on the class path.
    public static int a;
    public static final List<String> received = new ArrayList<>();
    private static final HashMap<String, YFDataAgent> instances = new HashMap<>();
    private static boolean logSwitch;
    private final String appKey;

    private YFDataAgent(String appKey) {
        this.appKey = appKey;
    }

    private static void receive(String line) {
        synchronized (received) {
            received.add(line);
        }
        Log.i("YFDataAgent", line);
    }

    public static synchronized YFDataAgent sharedInstance(String appKey) {
        YFDataAgent agent = instances.get(appKey);
        if (agent == null) {
            agent = new YFDataAgent(appKey);
            instances.put(appKey, agent);
        }
        return agent;
    }

    public void event(String name, Map<String, Object> params) {
        receive("event[" + appKey + "] " + name + " " + params);
    }

    public static void setLogSwitch(boolean on) {
        logSwitch = on;
        receive("setLogSwitch " + on);
    }

    // No back end is reached, so the start finishes here and reports success.
    public static void init(Context context, AcquInitCallBack callBack) {
        receive("init " + context.getPackageName() + " log " + logSwitch);
        callBack.onInitSuccess();
    }

    public static void trackEvents(String event, Map<String, Object> properties) {
        receive("trackEvents " + event + " " + properties);
    }

    public static void trackUserSet(Map<String, Object> properties) {
        receive("trackUserSet " + properties);
    }

    public static void trackUserAdd(Map<String, Object> properties) {
        receive("trackUserAdd " + properties);
    }

    public static void trackUserSetOnce(Map<String, Object> properties) {
        receive("trackUserSetOnce " + properties);
    }

    public static void onResume() {
        receive("onResume");
    }

    public static void onPause() {
        receive("onPause");
    }

    public static void onDestroy() {
        receive("onDestroy");
    }
}
