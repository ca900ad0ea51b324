/*
 * Shared stateless ThreadFactory; each thread it makes runs the given Runnable under the fixed
 * name UpdateListenerExecutor.
 */
package oblanex;

import java.util.concurrent.ThreadFactory;

public final class UpdateThreadFactory implements ThreadFactory {
    public static final UpdateThreadFactory INSTANCE = new UpdateThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "UpdateListenerExecutor");
    }
}
