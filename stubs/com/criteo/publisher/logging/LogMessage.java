// Stand-in for the Criteo SDK's log message: level, text, cause and log id, printed when made.
package com.criteo.publisher.logging;

import android.util.Log;

public class LogMessage {
    public final int level;
    public final String message;
    public final Throwable throwable;
    public final String logId;

    public LogMessage(int level, String message, Throwable throwable, String logId) {
        this.level = level;
        this.message = message;
        this.throwable = throwable;
        this.logId = logId;
        Log.println(level, "Criteo", logId + ": " + message);
    }
}
