// Stand-in for the Umeng game analytics SDK (analytics back end, not available here): prints each call it receives
// and keeps it in `received` ("failLevel lv12") so a run or a test can read it back.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UMGameAgent {
    public static final List<String> received = new ArrayList<>();

    private static void receive(String line) {
        synchronized (received) {
            received.add(line);
        }
        Log.i("UMGameAgent", line);
    }

    public static void init(Context context) {
        receive("init " + context.getPackageName());
    }

    public static void startLevel(String level) {
        receive("startLevel " + level);
    }

    public static void finishLevel(String level) {
        receive("finishLevel " + level);
    }

    public static void failLevel(String level) {
        receive("failLevel " + level);
    }

    public static void onResume(Context context) {
        receive("onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        receive("onPause " + context.getClass().getName());
    }
}
