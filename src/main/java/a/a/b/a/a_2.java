package a.a.b.a;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The adboost background worker: requests and downloads run here, one at a time. */
public final class a_2 {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    private a_2() {
    }

    public static void f1(Runnable task) {
        WORKER.execute(task);
    }
}
