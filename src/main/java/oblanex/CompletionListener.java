package oblanex;

import android.os.Bundle;

import com.google.android.gms.tasks.TaskCompletionSource;

import playcore.PackStates;
import playcore.ServiceException;

/**
 * The service's answer to one request: a PackStates bundle completes the task, an error code
 * fails it.
 */
public final class CompletionListener {

    public final PackManagerClient client;

    public final TaskCompletionSource source;

    public final DownloadProgressTracker updateTarget;

    public final ReportHolder callbackTarget;

    public CompletionListener(PackManagerClient client, TaskCompletionSource source, DownloadProgressTracker updateTarget, ReportHolder callbackTarget) {
        this.client = client;
        this.source = source;
        this.updateTarget = updateTarget;
        this.callbackTarget = callbackTarget;
    }

    public void onResult(Bundle bundle) {
        source.trySetResult(PackStates.fromBundle(bundle, updateTarget, callbackTarget, null));
    }

    public void onError(int errorCode) {
        PackManagerClient.logger.info("onError(%d)", errorCode);
        source.trySetException(new ServiceException(errorCode, 0));
    }
}
