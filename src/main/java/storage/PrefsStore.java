package storage;

import store.SdkPrefs;

/** String preferences of the ad rule engine, kept in the SDK preferences. */
public final class PrefsStore {
    public static String getString(String key, String defaultValue) {
        return SdkPrefs.getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SdkPrefs.putString(key, value);
    }
}
