/*
 * Reports resume and pause to Umeng game analytics only for the activity whose runtime class's
 * full name equals the name given at construction; the other callbacks are empty. Subclasses and
 * all other activities are ignored, so they never reach Umeng.
 */
package com.callevex.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.umeng.analytics.game.UMGameAgent;

/**
 * Forwards resume and pause to Umeng for the main activity only, matched by exact class name like
 * YFLifecycleCallbacks.
 */
class UMLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final String mainActivityName;

    public UMLifecycleCallbacks(String mainActivityName) {
        this.mainActivityName = mainActivityName;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // The stored name is the receiver of equals, so a null name throws NullPointerException on
        // the first resume.
        if (mainActivityName.equals(activity.getClass().getName())) {
            UMGameAgent.onResume(activity);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Pause uses the same match, so each reported resume pairs with a pause of the same
        // activity.
        if (mainActivityName.equals(activity.getClass().getName())) {
            UMGameAgent.onPause(activity);
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
