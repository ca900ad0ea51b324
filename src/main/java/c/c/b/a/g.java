/*
 * Holds the application context in b, which must be set before any Store call. Every read and
 * write fetches the adboost preferences through it, so a null b throws NullPointerException.
 */
package c.c.b.a;

import android.content.Context;
import android.content.SharedPreferences;

/** adboost globals: the application context and the SDK's preference store. */
public final class g {
    public static Context b;
    public static final Store c_4 = new Store();

    private g() {
    }

    /** The "adboost" preferences; a missing long reads as -1. */
    public static final class Store {
        private SharedPreferences prefs() {
            return b.getSharedPreferences("adboost", Context.MODE_PRIVATE);
        }

        public int getInt(String key, int def) {
            return prefs().getInt(key, def);
        }

        public long getLong(String key) {
            return prefs().getLong(key, -1L);
        }

        public String getString(String key) {
            // A missing string reads as the empty string.
            return prefs().getString(key, "");
        }

        public void putInt(String key, int value) {
            // apply changes memory at once and writes to disk in the background, so a later read
            // in the same process sees the value.
            prefs().edit().putInt(key, value).apply();
        }

        public void putLong(String key, long value) {
            prefs().edit().putLong(key, value).apply();
        }

        public void putString(String key, String value) {
            prefs().edit().putString(key, value).apply();
        }
    }
}
