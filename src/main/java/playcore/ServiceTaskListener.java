/*
 * Completion hook that ServiceConnectionManager.submit attaches to each request's task. When that
 * task finishes, it hands its source back to the connection's release, which stops tracking the
 * source and may unbind.
 */
package playcore;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import serviceconn.ServiceConnectionManager;

/**
 * Releases a tracked request from its connection once the request's task completes.
 */
public final class ServiceTaskListener implements OnCompleteListener {

    public final ServiceConnectionManager connection;

    public final TaskCompletionSource source;

    public final int kind;

    public ServiceTaskListener(ServiceConnectionManager connection, TaskCompletionSource source, int kind) {
        this.connection = connection;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        // This runs on success, failure or cancellation alike. Each submit adds one listener and
        // one connectionCount increment, so each release undoes exactly one submit.
        connection.release(source);
    }
}
