package feedback.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The feedback dialog's threads: a background pool for network and image work, and the main
 * thread for views.
 */
public final class TaskRunner {
    public final ExecutorService executor = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "feedback-worker");
        thread.setDaemon(true);
        return thread;
    });
    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Runs the view work now when on the main thread, else posts it there. */
    public void execute(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }

    public void runInBackground(Runnable task) {
        executor.execute(task);
    }

    public void runOnMainThread(Runnable task) {
        handler.post(task);
    }
}
