/*
 * Opens URLs in an outside activity and tells the caller about the launch and, optionally, the
 * later return. After a launch with a target component, a lifecycle listener waits for that
 * component's activity to resume.
 */
package browser;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.safedk.android.utils.Logger;

import lifecycle.ActivityLifecycleCallbacksAdapter;

public final class UrlLauncher {

    @NonNull
    public final Context context;

    /**
     * One-shot listener: the first resume of the target component fires onReturned, unregisters
     * the listener and drops the callback.
     */
    public static final class ResumeCallback extends ActivityLifecycleCallbacksAdapter {

        @NonNull
        public final Application application;

        @Nullable
        public LaunchCallback customTabsCallback;

        @NonNull
        public final ComponentName targetComponent;

        public ResumeCallback(@NonNull Application application, @NonNull ComponentName componentName, @Nullable LaunchCallback launchCallback) {
            this.application = application;
            this.targetComponent = componentName;
            this.customTabsCallback = launchCallback;
        }

        @Override // lifecycle.ActivityLifecycleCallbacksAdapter, android.app.Application.ActivityLifecycleCallbacks
        public final void onActivityResumed(@NonNull Activity activity) {
            // Resumes of other activities are ignored; the cleared callback stops a second
            // notification if another resume arrives.
            if (this.targetComponent.equals(activity.getComponentName()) && this.customTabsCallback != null) {
                this.customTabsCallback.onReturned();
                this.application.unregisterActivityLifecycleCallbacks(this);
                this.customTabsCallback = null;
            }
        }
    }

    public UrlLauncher(@NonNull Context context) {
        this.context = context;
    }

    public final void launchUrl(@NonNull String str, @Nullable ComponentName componentName, @NonNull LaunchCallback launchCallback) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(str)).addFlags(268435456);
        // When no activity can handle the intent, nothing is started and the callback gets neither
        // onLaunched nor onReturned.
        if (this.context.getPackageManager().queryIntentActivities(intent, 65536).size() > 0) {
            safedkStartActivity(this.context, intent);
            launchCallback.onLaunched();
            if (componentName != null) {
                // Registers on the application so the resume is seen whichever activity comes
                // back; every launch with a component adds a listener that stays until its
                // component resumes.
                Application application = (Application) this.context.getApplicationContext();
                application.registerActivityLifecycleCallbacks(new ResumeCallback(application, componentName, launchCallback));
            }
        }
    }

    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // The log line is written even when the intent is null and nothing is started.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
