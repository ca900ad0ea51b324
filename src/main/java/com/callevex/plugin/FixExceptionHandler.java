package com.callevex.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import crash.CrashReporter;

/**
 * Installs, when the first activity is created, an uncaught-exception handler that records the crash with the
 * activity it happened in before handing it on to the handler that was there.
 */
public class FixExceptionHandler implements Application.ActivityLifecycleCallbacks {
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
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity.getClass().getName();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
