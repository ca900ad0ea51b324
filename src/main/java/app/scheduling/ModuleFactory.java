/*
 * Raw Provider that builds one of two scheduling objects from four positional providers, chosen by
 * the kind passed last to the constructor. Kind 0 reads them as Context, EventStore,
 * SchedulerConfig and Clock and returns a JobInfoScheduler. Any other kind reads them as Executor,
 * EventStore, WorkScheduler and SynchronizationGuard and returns a WorkInitializer. Each get call
 * builds a new object.
 */
package app.scheduling;

import android.content.Context;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import jobscheduling.JobInfoScheduler;
import jobscheduling.SchedulerConfig;
import jobscheduling.WorkInitializer;
import jobscheduling.WorkScheduler;

import persistence.EventStore;

import synchronization.SynchronizationGuard;

import time.Clock;

public final class ModuleFactory implements Provider {
    public final int kind;
    public final Provider provider1;
    public final Provider provider2;
    public final Provider provider3;
    public final Provider provider4;

    @Override
    public final Object get() {
        switch (kind) {
            // Each cast throws ClassCastException if the providers were wired in the order of the
            // other kind.
            case 0:
                Context context = (Context) provider1.get();
                EventStore store = (EventStore) provider2.get();
                SchedulerConfig config = (SchedulerConfig) provider3.get();
                Clock clock = (Clock) provider4.get();
                return new JobInfoScheduler(context, store, config);
            default:
                Executor executor = (Executor) provider1.get();
                EventStore store2 = (EventStore) provider2.get();
                WorkScheduler backend = (WorkScheduler) provider3.get();
                SynchronizationGuard guard = (SynchronizationGuard) provider4.get();
                return new WorkInitializer(executor, store2, backend, guard);
        }
    }

    /**
     * The providers are untyped, so the order they are passed in decides what each case casts them
     * to.
     */
    public ModuleFactory(Provider provider1, Provider provider2, Provider provider3, Provider provider4, int kind) {
        this.kind = kind;
        this.provider1 = provider1;
        this.provider2 = provider2;
        this.provider3 = provider3;
        this.provider4 = provider4;
    }
}
