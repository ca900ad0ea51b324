// Stand-in for androidx.activity's ComponentActivity (an AAR, not on a Maven class path): the framework
// Activity, plus the report-fully-drawn executor hook and invalidateMenu that androidx.activity.d calls, and the
// saved-state hook a() that androidx.activity.b_2 calls.
package androidx.activity;

import android.app.Activity;
import android.util.Log;

public class ComponentActivity extends Activity {
    /** Saves the activity's own state; the stand-in keeps none, so the Bundle is empty. */
    public static android.os.Bundle a(ComponentActivity activity) {
        Log.d("ComponentActivity", "saveState " + activity);
        return new android.os.Bundle();
    }

    public void invalidateMenu() {
        invalidateOptionsMenu();
    }

    public static final class ReportFullyDrawnExecutorApi16Impl {
        public Runnable runnable;

        /** Runs the pending report-fully-drawn task once. */
        public static void a(ReportFullyDrawnExecutorApi16Impl executor) {
            Runnable task = executor.runnable;
            executor.runnable = null;
            Log.d("ComponentActivity", "report fully drawn " + task);
            if (task != null) {
                task.run();
            }
        }
    }
}
