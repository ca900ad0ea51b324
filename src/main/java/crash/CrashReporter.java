/*
 * Collects reported throwables in an in-memory list and keeps custom keys in a Core map.
 * recordException adds to the list and logs the throwable together with the keys as they stand at
 * that moment. getExceptions hands out a copy.
 */
package crash;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the exceptions the game reports and the custom keys that describe the state they happened in.
 */
public class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    public final Core core = new Core();
    private final List<Throwable> exceptions = new ArrayList<>();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void recordException(Throwable throwable) {
        exceptions.add(throwable);
        String keysText;
        // Locks core while holding the reporter's lock; Core's own methods take only core's lock,
        // so the two locks are never taken in the reverse order.
        synchronized (core) {
            keysText = String.valueOf(core.keys);
        }
        Log.w("CrashReporter", "recordException " + throwable + " keys " + keysText);
    }

    public synchronized List<Throwable> getExceptions() {
        // Returns a copy so callers can iterate while other threads keep recording.
        return new ArrayList<>(exceptions);
    }

    public static class Core {
        /**
         * LinkedHashMap logs keys in first-insertion order; setting an existing key replaces its
         * value in place.
         */
        final Map<String, String> keys = new LinkedHashMap<>();

        public synchronized void setCustomKey(String key, String value) {
            keys.put(key, value);
        }

        public synchronized String getCustomKey(String key) {
            return keys.get(key);
        }
    }
}
