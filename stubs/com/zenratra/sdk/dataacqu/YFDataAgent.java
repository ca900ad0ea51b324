// Stand-in for the YF data acquisition agent (analytics back end, not available here): prints each event it
// receives.
package com.zenratra.sdk.dataacqu;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class YFDataAgent {
    public static int a_5 = 0;
    private static final HashMap<String, YFDataAgent> instances = new HashMap<>();
    private final String appKey;

    private YFDataAgent(String appKey) {
        this.appKey = appKey;
    }

    public static void trackEvents(String event, Map<String, Object> properties) {
        Log.i("YFDataAgent", "trackEvents " + event + " " + properties);
    }

    public static synchronized YFDataAgent sharedInstance(String appKey) {
        YFDataAgent agent = instances.get(appKey);
        if (agent == null) {
            agent = new YFDataAgent(appKey);
            instances.put(appKey, agent);
        }
        return agent;
    }

    public void event(String name, HashMap<String, Object> params) {
        Log.i("YFDataAgent", "event[" + appKey + "] " + name + " " + params);
    }
}
