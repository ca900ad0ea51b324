/*
 * Wraps the SDK's SharedPreferences with a synchronized in-memory map. The static helpers go
 * through the static instance, which must be assigned before use; until then they return the
 * default, return false or do nothing. String reads check the cache first and fill it from
 * preferences, while writes update the cache and then persist with apply.
 */
package store;

import android.content.SharedPreferences;

import java.util.HashMap;

/** The SDK's preferences ("ixtafen-sdk") with an in-memory cache of the values read or written. */
public final class SdkPrefs {
    public static SdkPrefs instance;
    public final SharedPreferences sharedPreferences;
    private final HashMap<String, Object> cache = new HashMap<>();

    public SdkPrefs(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public synchronized Object getCached(String key) {
        return cache.get(key);
    }

    public synchronized void putCached(String key, Object value) {
        cache.put(key, value);
    }

    /** A user whose install predates the SDK's first-install record. */
    public static boolean isOldUser() {
        return instance != null && instance.sharedPreferences.getBoolean("ixtafen_sdk_old_user", false);
    }

    public static String getString(String key, String defaultValue) {
        if (instance == null) return defaultValue;
        Object cached = instance.getCached(key);
        // Only a cached String is returned here; a cached value of another type for the key falls
        // through to a preferences read, which then overwrites it in the cache.
        if (cached instanceof String) return (String) cached;
        String value = instance.sharedPreferences.getString(key, defaultValue);
        if (value != null) instance.putCached(key, value);
        return value;
    }

    public static void putString(String key, String value) {
        if (instance == null) return;
        instance.putCached(key, value);
        instance.sharedPreferences.edit().putString(key, value).apply();
    }
}
