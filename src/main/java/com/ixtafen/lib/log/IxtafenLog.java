/*
 * Static logging facade over android.util.Log, writing under the tag held in TAG. Messages pass
 * two gates: first a per-category flag checked by the log* methods, then the global debug flag
 * checked in e, i and w, which are the only methods that call Log. Because debug starts false,
 * nothing is written until setDebug(true), whatever the category flags say. Each category method
 * prefixes its text with a bracketed label before delegating to e, i or w.
 */
package com.ixtafen.lib.log;

import android.os.Bundle;
import android.util.Log;

import java.util.Map;

public class IxtafenLog {
    /**
     * Category switches, all on by default; turning one off drops that category even in debug
     * mode.
     */
    public static boolean adLog = true;
    /**
     * Read on every call, so changing it redirects all later output.
     */
    public static String TAG = "IxtafenLog";
    /**
     * Master gate for e, i and w; while it is false, every method here returns without writing.
     */
    public static boolean debug = false;
    public static boolean sdkLog = true;
    public static boolean libLog = true;
    public static boolean billingLog = true;
    public static boolean eventLog = true;
    public static boolean configLog = true;

    public static boolean isDebug() {
        return debug;
    }

    public static void setAdLog(boolean adLog) {
        IxtafenLog.adLog = adLog;
    }

    public static void setBillingLog(boolean billingLog) {
        IxtafenLog.billingLog = billingLog;
    }

    public static void setConfigLog(boolean configLog) {
        IxtafenLog.configLog = configLog;
    }

    public static void setDebug(boolean debug) {
        IxtafenLog.debug = debug;
    }

    public static void setEventLog(boolean eventLog) {
        IxtafenLog.eventLog = eventLog;
    }

    public static void setLibLog(boolean libLog) {
        IxtafenLog.libLog = libLog;
    }

    public static void setSdkLog(boolean sdkLog) {
        IxtafenLog.sdkLog = sdkLog;
    }

    /**
     * Error-level output, dropped unless debug is on; the throwable overload hands the stack trace
     * to Log.e.
     */
    public static void e(String message) {
        if (!debug) {
            return;
        }
        Log.e(TAG, message);
    }

    public static void e(String message, Throwable throwable) {
        if (!debug) {
            return;
        }
        Log.e(TAG, message, throwable);
    }

    public static void i(String message) {
        if (!debug) {
            return;
        }
        Log.i(TAG, message);
    }

    /**
     * Goes through e, so output needs both adLog and debug.
     */
    public static void logAdError(String message) {
        if (!adLog) {
            return;
        }
        e("【广告】" + message);
    }

    public static void logAdInfo(String message) {
        if (!adLog) {
            return;
        }
        i("【广告】" + message);
    }

    public static void logBilling(String message) {
        if (!billingLog) {
            return;
        }
        i("【内购】" + message);
    }

    /**
     * The key is embedded in the label: key "ttl" with value "30" logs 【在线配置-ttl】30.
     */
    public static void logConfig(String key, String value) {
        if (!configLog) {
            return;
        }
        i("【在线配置-" + key + "】" + value);
    }

    public static void logEvent(String event, String value) {
        if (!eventLog) {
            return;
        }
        i("【埋点-" + event + "】" + value);
    }

    public static void logEvent(String event, String value, Map<String, Object> params) {
        String content;
        if (!eventLog) {
            return;
        }
        // The header is built before debug is checked; when debug is off the content stays empty
        // and i drops the message anyway.
        StringBuilder append = new StringBuilder().append("【埋点-").append(event).append("】").append(value);
        // eventLog is already known true here, so only debug decides. In that case params must be
        // non-null. Example: event "open", value "ok" and params {a=1} log 【埋点-open】ok followed by
        // a line 【参数】a======>1.
        if (debug && eventLog) {
            StringBuilder sb = new StringBuilder();
            for (String key : params.keySet()) {
                Object value2 = params.get(key);
                sb.append("\n【参数】").append(key).append("======>").append(value2);
            }
            content = sb.toString();
        } else {
            content = "";
        }
        i(append.append(content).toString());
    }

    public static void logEvent(String event, String value, Bundle b) {
        String content;
        if (!eventLog) {
            return;
        }
        // Same layout as the Map overload, reading values from the Bundle; b must be non-null in
        // debug mode.
        StringBuilder append = new StringBuilder().append("【埋点-").append(event).append("】").append(value);
        if (debug && eventLog) {
            StringBuilder sb = new StringBuilder();
            for (String key : b.keySet()) {
                Object value2 = b.get(key);
                sb.append("\n【参数】").append(key).append("======>").append(value2);
            }
            content = sb.toString();
        } else {
            content = "";
        }
        i(append.append(content).toString());
    }

    public static void logLibError(String tag, String message) {
        if (!libLog) {
            return;
        }
        e("【Lib】【" + tag + "】" + message);
    }

    public static void logLibError(String tag, String message, Throwable throwable) {
        if (!libLog) {
            return;
        }
        e("【Lib】【" + tag + "】" + message, throwable);
    }

    public static void logLibInfo(String tag, String message) {
        if (!libLog) {
            return;
        }
        i("【Lib】【" + tag + "】" + message);
    }

    /**
     * Warnings reach Log.w through w, which also requires debug.
     */
    public static void logLibWarn(String tag, String message) {
        if (!libLog) {
            return;
        }
        w("【Lib】【" + tag + "】" + message);
    }

    public static void logSdkError(String message) {
        if (!sdkLog) {
            return;
        }
        e("【sdk】" + message);
    }

    public static void logSdkInfo(String message) {
        if (!sdkLog) {
            return;
        }
        i("【sdk】" + message);
    }

    public static void w(String message) {
        if (!debug) {
            return;
        }
        Log.w(TAG, message);
    }
}
