package com.callevex.plugin;

import android.app.Activity;
import android.os.Bundle;

import crash.CrashReporter;
import lifecycle.ActivityLifecycleCallbacksAdapter;

/**
 * Installs, when the first activity is created, an uncaught-exception handler that records the crash with the
 * activity it happened in before handing it on to the handler that was there.
 */
public class FixExceptionHandler extends ActivityLifecycleCallbacksAdapter {
    private String currentActivity = "";
    private boolean installed;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity.getClass().getName();
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            CrashReporter.getInstance().core.setCustomKey("activity", currentActivity);
            CrashReporter.getInstance().recordException(throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity.getClass().getName();
    }
}
