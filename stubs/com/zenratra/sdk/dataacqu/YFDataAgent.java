// Stand-in for the Zenratra YF data-acquisition agent (an analytics back end): the members the feedback
// upload calls; it prints the user properties it receives.
package com.zenratra.sdk.dataacqu;

import android.util.Log;

import java.util.HashMap;

public class YFDataAgent {
    public static int a;

    public static void trackUserSet(HashMap<String, Object> properties) {
        Log.d("YFDataAgent", "trackUserSet " + properties);
    }
}
