/*
 * Writes log lines under the PlayCore tag, each prefixed with this instance's tag and " : ". info
 * and logError write only when the platform reports that level as loggable for PlayCore, so
 * formatting is skipped otherwise.
 */
package serviceconn;

import android.util.Log;

import java.util.Locale;

/**
 * Logs under the "PlayCore" tag, each message led by this logger's tag.
 */
public final class ServiceLogger {

    public final String tag;

    public ServiceLogger(String tag) {
        this.tag = tag;
    }

    public static String format(String tag, String message, Object[] args) {
        // With no arguments the message is used verbatim, so a literal % is not parsed; e.g.
        // ("Svc", "Unbind", []) gives "Svc : Unbind".
        if (args.length > 0) {
            message = String.format(Locale.US, message, args);
        }
        return tag + " : " + message;
    }

    public void info(String message, Object... args) {
        if (Log.isLoggable("PlayCore", Log.INFO)) {
            Log.i("PlayCore", format(tag, message, args));
        }
    }

    public void logError(Throwable error, String message, Object... args) {
        if (Log.isLoggable("PlayCore", Log.ERROR)) {
            Log.e("PlayCore", format(tag, message, args), error);
        }
    }
}
