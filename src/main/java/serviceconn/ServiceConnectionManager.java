package serviceconn;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.vending.PlayStore;
import com.google.android.gms.tasks.TaskCompletionSource;

import playcore.ServiceException;
import playcore.ServiceTaskListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The connection to one Play Store service. Requests are posted to the handler; the first one
 * binds, and the binding is dropped when the last tracked request completes.
 */
public final class ServiceConnectionManager {

    public final Object lock = new Object();

    public final List<TaskCompletionSource> pendingSources = new ArrayList<>();

    public final AtomicInteger connectionCount = new AtomicInteger();

    public final ServiceLogger logger;

    public final Context context;

    public final String bindAction;

    /** The bound service, null while unbound. */
    public Object service;

    private Handler handler;

    public ServiceConnectionManager(Context context, ServiceLogger logger, String bindAction) {
        this.context = context;
        this.logger = logger;
        this.bindAction = bindAction;
    }

    /** Whether the Play Store offers the service, that is whether a connection can be made. */
    public static boolean isAvailable(Context context, String bindAction) {
        return PlayStore.resolve(context, bindAction);
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /** Tracks the source until its task completes, then posts the request. */
    public void submit(TaskCompletionSource source, Runnable request) {
        synchronized (lock) {
            pendingSources.add(source);
            source.getTask().addOnCompleteListener(new ServiceTaskListener(this, source, 2));
        }
        connectionCount.incrementAndGet();
        getHandler().post(new ServiceTask(this, source, request, 0));
    }

    /** Binds if unbound. On failure every tracked request fails and false is returned. */
    public boolean connect() {
        if (service == null) {
            logger.info("Initiate binding to the service.");
            service = PlayStore.bind(context, bindAction);
        }
        if (service == null) {
            List<TaskCompletionSource> failed;
            synchronized (lock) {
                failed = new ArrayList<>(pendingSources);
            }
            for (TaskCompletionSource source : failed) {
                source.trySetException(new ServiceException(-1, 0));
            }
            return false;
        }
        return true;
    }

    /** Stops tracking a completed source; the last one unbinds. */
    public void release(TaskCompletionSource source) {
        synchronized (lock) {
            pendingSources.remove(source);
        }
        if (connectionCount.decrementAndGet() <= 0) {
            connectionCount.set(0);
            if (service != null) {
                logger.info("Unbind from service.");
                service = null;
            }
        }
    }
}
