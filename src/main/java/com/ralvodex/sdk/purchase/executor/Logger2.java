package com.ralvodex.sdk.purchase.executor;

import com.ralvodex.sdk.purchase.util.LogUtil;

/** The verification side's log; it follows the same debug switch as LogUtil. */
public class Logger2 {
    public static void debug(String tag, String msg) {
        LogUtil.debug(tag, msg);
    }

    public static void error(String tag, String msg) {
        LogUtil.error(tag, msg);
    }
}
