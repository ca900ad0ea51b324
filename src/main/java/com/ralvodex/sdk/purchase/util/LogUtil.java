package com.ralvodex.sdk.purchase.util;

import android.util.Log;

/** Billing SDK log: debug lines only while debugging is on (GoogleBillingUtil.setDebugAble), errors always. */
public class LogUtil {
    public static boolean debug;

    public static void debug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
