/*
 * Reads and writes strings in a private preferences file, reached through the static
 * SdkCore.context. Until that context is set, reads return the caller's default and writes are
 * dropped.
 */
package s2;

import android.content.Context;
import android.content.SharedPreferences;

import sdk.SdkCore;

/** Strings the SDK keeps for itself (the admin copy of its local config). */
public final class LocalStore {
    private static SharedPreferences prefs() {
        Context context = SdkCore.context;
        return context == null ? null : context.getSharedPreferences("ixtafen-sdk-local", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defaultValue : prefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences prefs = prefs();
        // apply persists in the background, so a failed write is not reported to the caller.
        if (prefs != null) prefs.edit().putString(key, value).apply();
    }
}
