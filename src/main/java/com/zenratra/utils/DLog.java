/*
 * Static wrappers over android.util.Log under the single tag DLog: d writes debug lines, and both
 * e overloads write errors with the stack trace.
 */
package com.zenratra.utils;

import android.util.Log;

/** SDK log. */
public final class DLog {
    private static final String TAG = "DLog";

    private DLog() {
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(Throwable e) {
        // String.valueOf turns a null message into the text null.
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
