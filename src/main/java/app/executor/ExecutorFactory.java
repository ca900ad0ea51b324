/*
 * Supplies a thread pool through ValueProvider.Factory that starts at one core thread, grows to
 * twenty, and ends extra idle threads after three seconds. Its SynchronousQueue holds no tasks, so
 * once twenty threads are busy a new task is rejected. FallbackRejectionHandler then runs it on a
 * second pool of five threads, built on first rejection, whose unbounded queue lets tasks wait
 * instead.
 */
package app.executor;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import provider.ValueProvider;

public final class ExecutorFactory implements ValueProvider.Factory {
    @Override
    @NonNull
    public final Object create() {
        // With a SynchronousQueue each task must go straight to a free or new thread; the
        // twenty-first concurrent task goes to the rejection handler.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                1,
                20,
                3L,
                TimeUnit.SECONDS,
                new SynchronousQueue<>(),
                Executors.defaultThreadFactory());
        threadPoolExecutor.setRejectedExecutionHandler(new FallbackRejectionHandler());
        return threadPoolExecutor;
    }

    public static final class FallbackRejectionHandler implements RejectedExecutionHandler {
        @GuardedBy("this")
        public ThreadPoolExecutor fallbackExecutor;

        @Override
        public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor ignore) {
            // The lock keeps racing rejections from each building their own fallback pool.
            synchronized (this) {
                if (fallbackExecutor == null) {
                    fallbackExecutor = new ThreadPoolExecutor(
                            5,
                            5,
                            3L,
                            TimeUnit.SECONDS,
                            new LinkedBlockingQueue<>(),
                            Executors.defaultThreadFactory());
                }
            }
            // The LinkedBlockingQueue has no bound, so tasks wait here for one of the five threads
            // instead of being refused for lack of space.
            fallbackExecutor.execute(runnable);
        }
    }
}
