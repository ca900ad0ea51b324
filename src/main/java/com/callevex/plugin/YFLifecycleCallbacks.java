/*
 * Forwards resume, pause and destroy of one activity, matched by its fully qualified class name,
 * to YFDataAgent. Other activities and all other lifecycle callbacks are ignored. It receives
 * these callbacks only after it is registered with the Application.
 */
package com.callevex.plugin;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenratra.sdk.dataacqu.YFDataAgent;

class YFLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private String mainActivityName;

    public YFLifecycleCallbacks(String mainActivityName) {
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
        if (isTarget(activity)) {
            YFDataAgent.onResume();
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (isTarget(activity)) {
            YFDataAgent.onPause();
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
        if (isTarget(activity)) {
            YFDataAgent.onDestroy();
        }
    }

    /**
     * Requires an exact match on the runtime class name, so a subclass of the main activity does
     * not count.
     */
    private boolean isTarget(Activity activity) {
        return mainActivityName.equals(activity.getClass().getName());
    }
}
