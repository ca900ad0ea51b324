// Stand-in for the Adjust SDK (attribution back end, not available here): prints each call it receives (start,
// events, ad revenue, push token, resume/pause) and keeps them in `received` ("trackEvent sjahyg") so a run or a
// test can read them back.
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    public static final List<String> received = new ArrayList<>();
    private static AdjustConfig config;

    private static void receive(String line) {
        synchronized (received) {
            received.add(line);
        }
        Log.i("Adjust", line);
    }

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        receive("onCreate " + adjustConfig);
    }

    public static void trackEvent(AdjustEvent event) {
        receive("trackEvent " + event);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        receive("trackAdRevenue " + adRevenue);
    }

    public static void setPushToken(String token, Context context) {
        receive("setPushToken " + token);
    }

    public static void onResume() {
        receive("onResume");
    }

    public static void onPause() {
        receive("onPause");
    }
}
