// Stand-in for Firebase Remote Config (a Google service): one instance holding the fetched values; a key with no
// value reads as "", as the service's getString does.
package com.google.firebase.remoteconfig;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();
    final Map<String, String> values = new HashMap<>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        String value = values.containsKey(key) ? values.get(key) : "";
        Log.i("FirebaseRemoteConfig", "getString " + key + " -> " + value);
        return value;
    }
}
