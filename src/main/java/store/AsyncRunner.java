package store;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the SDK's background work in order on one thread. */
public final class AsyncRunner {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void post(Runnable runnable) {
        executor.execute(runnable);
    }
}
