package internal;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * A call to the asset pack service, run on the service connection's handler once connected. A
 * RuntimeException from execute fails the source.
 */
public abstract class AssetPackService implements Runnable {

    public final TaskCompletionSource source;

    public AssetPackService(TaskCompletionSource source) {
        this.source = source;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (RuntimeException e) {
            source.trySetException(e);
        }
    }
}
