package executor;

import android.os.Handler;
import android.os.Looper;

/** Runs a task on the main thread. */
public final class TaskExecutor {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
