package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs file and decode work off the main thread. */
public final class IoExecutor {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
