// Stand-in for androidx.activity's ComponentActivity (an AAR, not on a Maven class path): the framework
// Activity, plus the report-fully-drawn executor hook and invalidateMenu that androidx.activity.d calls.
package androidx.activity;

import android.app.Activity;
import android.util.Log;

public class ComponentActivity extends Activity {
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
