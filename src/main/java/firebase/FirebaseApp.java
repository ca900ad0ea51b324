package firebase;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * The registry of Firebase apps by name; the default app is "[DEFAULT]". Callers hold LOCK to check
 * and create in one step.
 */
public final class FirebaseApp {
    public static final String DEFAULT_APP_NAME = "[DEFAULT]";
    public static final Object LOCK = new Object();
    public static final Map<String, FirebaseApp> INSTANCES = new HashMap<>();

    public final Context context;
    public final String name;
    public final FirebaseOptions options;

    private FirebaseApp(Context context, String name, FirebaseOptions options) {
        this.context = context;
        this.name = name;
        this.options = options;
    }

    public static FirebaseApp getInstance() {
        synchronized (LOCK) {
            FirebaseApp app = INSTANCES.get(DEFAULT_APP_NAME);
            if (app == null) {
                throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
            }
            return app;
        }
    }

    public static FirebaseApp initializeApp(Context context, FirebaseOptions options) {
        synchronized (LOCK) {
            if (INSTANCES.containsKey(DEFAULT_APP_NAME)) {
                throw new IllegalStateException("FirebaseApp name " + DEFAULT_APP_NAME + " already exists!");
            }
            Context appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
            FirebaseApp app = new FirebaseApp(appContext, DEFAULT_APP_NAME, options);
            INSTANCES.put(DEFAULT_APP_NAME, app);
            Log.i("FirebaseApp", "initialized " + DEFAULT_APP_NAME + " " + options.applicationId);
            return app;
        }
    }
}
