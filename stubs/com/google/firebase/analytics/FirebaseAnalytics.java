// Stand-in for Firebase Analytics (analytics back end, not available here): prints each event and user property
// it receives and keeps the events in `events` (name and params) so a run or a test can read them back.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    public static final List<Pair<String, Bundle>> events = new ArrayList<>();
    public final Map<String, String> userProperties = new HashMap<>();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (events) {
            events.add(Pair.create(name, params));
        }
        Log.i("FirebaseAnalytics", "logEvent " + name + " " + params);
    }

    public void setUserProperty(String name, String value) {
        userProperties.put(name, value);
        Log.i("FirebaseAnalytics", "setUserProperty " + name + " " + value);
    }
}
