/*
 * Shared stateless ThreadFactory; each thread it makes runs the given Runnable under the fixed
 * name AssetPackBackgroundExecutor.
 */
package oblanex;

import java.util.concurrent.ThreadFactory;

public final class AssetPackThreadFactory implements ThreadFactory {
    public static final AssetPackThreadFactory INSTANCE = new AssetPackThreadFactory();

    @Override
    public final Thread newThread(Runnable runnable) {
        return new Thread(runnable, "AssetPackBackgroundExecutor");
    }
}
