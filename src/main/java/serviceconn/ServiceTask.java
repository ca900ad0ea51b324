package serviceconn;

import com.google.android.gms.tasks.TaskCompletionSource;

import inappreview.RemoteReviewService;
import inappreview.ReviewService;

/**
 * One step of a service request, chosen by kind: 0 connects target (a ServiceConnectionManager)
 * and then runs arg (the request); 1 asks target (a ReviewService) for review info and completes
 * arg (the source) with it.
 */
public final class ServiceTask implements Runnable {

    public final Object target;

    public final TaskCompletionSource source;

    public final Object arg;

    public final int kind;

    public ServiceTask(Object target, TaskCompletionSource source, Object arg, int kind) {
        this.target = target;
        this.source = source;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            if (kind == 0) {
                if (((ServiceConnectionManager) target).connect()) {
                    ((Runnable) arg).run();
                }
            } else {
                ReviewService service = (ReviewService) target;
                RemoteReviewService remote = (RemoteReviewService) service.connection.service;
                ((TaskCompletionSource) arg).trySetResult(remote.requestInAppReview(service.packageName));
            }
        } catch (Exception e) {
            source.trySetException(e);
        }
    }
}
