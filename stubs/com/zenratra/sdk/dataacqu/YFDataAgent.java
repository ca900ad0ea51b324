// Stand-in for the YF data acquisition agent (analytics back end, not available here): prints each event it
// receives.
package com.zenratra.sdk.dataacqu;

import android.util.Log;

import java.util.Map;

public class YFDataAgent {
    public static void trackEvents(String event, Map<String, Object> properties) {
        Log.i("YFDataAgent", "trackEvents " + event + " " + properties);
    }
}
