/*
 * Dispatcher that moves each dispatched event off the caller's thread. dispatch only wraps the
 * scheduler itself, the context, the callback and the event in an n0_2 task and submits it to the
 * injected Executor. It returns without waiting for that task. The store, registry, work scheduler
 * and guard are public final fields, reachable through the scheduler passed into the task.
 */
package app.scheduling;

import com.applovin.impl.adview.n0_2;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import javax.inject.Inject;

import backends.BackendRegistry;

import jobscheduling.WorkScheduler;

import persistence.EventStore;

import runtime.EventInternal;
import runtime.TransportContext;
import runtime.TransportRuntime;

import synchronization.SynchronizationGuard;

import transport.TransportScheduleCallback;

public final class DefaultScheduler implements Dispatcher {
    public static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());

    public final Executor executor;
    public final EventStore store;
    /**
     * Holds a BackendRegistry despite the name, and it is the constructor's second argument.
     */
    public final BackendRegistry clock;
    public final WorkScheduler backend;
    public final SynchronizationGuard synchronizer;

    @Inject
    public DefaultScheduler(Executor executor, BackendRegistry clock, WorkScheduler backend, EventStore store, SynchronizationGuard synchronizer) {
        this.executor = executor;
        this.clock = clock;
        this.backend = backend;
        this.store = store;
        this.synchronizer = synchronizer;
    }

    @Override
    public final void dispatch(TransportContext transportContext, EventInternal event, TransportScheduleCallback transportScheduleCallback) {
        // The callback comes before the event here, unlike dispatch's own parameter order. The
        // trailing 4 is passed to n0_2 as is.
        executor.execute(new n0_2(this, transportContext, transportScheduleCallback, event, 4));
    }
}
