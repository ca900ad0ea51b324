// Stand-in for the YF data acquisition agent's local cache (com.zenratra.sdk.dataacqu, not available here): keeps
// the values put in memory and prints them.
package com.zenratra.sdk.dataacqu.utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class DataUtil {
    private static final DataUtil cache = new DataUtil();
    public final Map<String, String> values = new HashMap<>();

    public static DataUtil getCache() {
        return cache;
    }

    public void putString(String key, String value) {
        values.put(key, value);
        Log.i("YFDataAgent", "cache " + key + " = " + value);
    }
}
