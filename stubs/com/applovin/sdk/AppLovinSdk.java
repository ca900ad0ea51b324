// Stand-in for the AppLovin SDK (ad network, not available here): the SDK instance. initializeSdk finishes on the
// main looper; the mediation debugger is only reported.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AppLovinSdk {
    private static AppLovinSdk instance;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    /**
     * The settings are only logged; every call gets the same instance, not one set up with them.
     */
    public static synchronized AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        Log.i("AppLovinSdk", "getInstance with settings " + settings);
        return getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public void setMediationProvider(String provider) {
        Log.i("AppLovinSdk", "setMediationProvider " + provider);
    }

    public void showMediationDebugger() {
        Log.i("AppLovinSdk", "showMediationDebugger");
    }

    public static void initializeSdk(Context context, final SdkInitializationListener listener) {
        Log.i("AppLovinSdk", "initializeSdk");
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.i("AppLovinSdk", "initialized");
            listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }
}
