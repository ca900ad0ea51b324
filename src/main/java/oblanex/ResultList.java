/*
 * Wraps one untyped value whose real type depends on the constructor used, and each method casts
 * it to the type it expects. The no-arg constructor makes a ConcurrentHashMap for get2. The int
 * constructor makes an ArrayList for the add, spread, size and array methods. The
 * SettingsFileStore constructor holds a settings file for loadCachedSettings. The Object
 * constructor takes anything, such as a PackManagerClient for onSuccess or a Supplier for get. A
 * method called on the wrong kind of value throws ClassCastException.
 */
package oblanex;

import com.google.android.gms.tasks.OnSuccessListener;

import common.CloseUtils;
import internal.Supplier;
import persistence.SettingsFileStore;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public final class ResultList implements OnSuccessListener<PackStates>, Supplier {

    public Object value;

    public ResultList(Object value) {
        this.value = value;
    }

    @Override
    public void onSuccess(PackStates states) {
        ((PackManagerClient) value).onStatesFetched();
    }

    /**
     * Wraps the PackInfo from the held supplier in a new CacheHolder on every call.
     */
    @Override
    public Object get() {
        return new CacheHolder((PackInfo) ((Supplier) value).get());
    }

    /**
     * Appends the elements of an array, Collection, Iterable or Iterator to the held ArrayList in
     * their own order. Null adds nothing, and any other type, including primitive arrays such as
     * int[], throws UnsupportedOperationException. The checks run in this order, so a Collection
     * uses addAll rather than element-by-element iteration.
     */
    public void addAllSpread(Object object) {
        if (object == null)
            return;

        if (object instanceof Object[]) {
            Object[] array = (Object[]) object;
            int length = array.length;

            if (length > 0) {
                ArrayList<Object> list = (ArrayList<Object>) value;
                // Grows capacity once before adding, so a large array does not make the list
                // resize repeatedly.
                list.ensureCapacity(list.size() + length);
                Collections.addAll(list, array);
            }

        } else if (object instanceof Collection) {
            ((ArrayList<Object>) value).addAll((Collection<?>) object);

        } else if (object instanceof Iterable) {
            for (Object item : (Iterable<?>) object) {
                ((ArrayList<Object>) value).add(item);
            }

        } else if (object instanceof Iterator) {
            Iterator<?> iterator = (Iterator<?>) object;
            while (iterator.hasNext()) {
                ((ArrayList<Object>) value).add(iterator.next());
            }

        } else {
            throw new UnsupportedOperationException(
                    android.support.v4.media.b_2.j("Don't know how to spread ").append(object.getClass()).toString()
            );
        }
    }

    /**
     * Returns the settings JSON parsed from the held file, or null when the file is absent or
     * reading or parsing fails. The finally block runs on every path, including the early return.
     */
    public final JSONObject loadCachedSettings() {
        boolean isLoggable;

        // Levels 3 and 2 are Log.DEBUG and Log.VERBOSE; each message is logged only when its level
        // is enabled for the tag.
        isLoggable = android.util.Log.isLoggable("FirebaseCrashlytics", 3);
        if (isLoggable) {
            android.util.Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
        }

        JSONObject settings = null;

        FileInputStream stream = null;

        try {
            try {
                java.io.File file = (java.io.File) value;

                if (!file.exists()) {
                    isLoggable = android.util.Log.isLoggable("FirebaseCrashlytics", 2);
                    if (isLoggable) {
                        android.util.Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
                    }
                    return null;
                }

                stream = new java.io.FileInputStream(file);
                String json = CloseUtils.streamToString(stream);
                return new JSONObject(json);

            } catch (Exception e) {
                android.util.Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
                return settings;
            }
        } finally {
            CloseUtils.closeOrLog(stream, "Error while closing settings cache file.");
        }
    }

    public ResultList() {
        this.value = new ConcurrentHashMap<>();
    }

    public ResultList(int capacity) {
        this.value = new ArrayList<>(capacity);
    }

    public ResultList(SettingsFileStore store) {
        // Holds the File the store returns for this settings name; the file is not opened here.
        this.value = store.getFile("com.crashlytics.settings.json");
    }

    public final void add2(Object object) {
        ((ArrayList<Object>) value).add(object);
    }

    public final Object get2(String key) {
        return ((Map<?, ?>) value).get(key);
    }

    public final int size2() {
        return ((ArrayList<?>) value).size();
    }

    public final Object[] toArray2(Object[] array) {
        return ((ArrayList<?>) value).toArray(array);
    }
}
