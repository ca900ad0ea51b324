/*
 * Provider that builds a new DefaultScheduler on every get call, pulling one value from each of
 * five injected providers. Nothing is cached, so every call creates a separate scheduler and calls
 * each provider again.
 */
package app.scheduling;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import backends.BackendRegistry;

import jobscheduling.WorkScheduler;

import persistence.EventStore;

import synchronization.SynchronizationGuard;

public final class DefaultScheduler_Factory implements Provider {
    public final Provider<Executor> executorProvider;
    public final Provider<EventStore> storeProvider;
    public final Provider<BackendRegistry> clockProvider;
    public final Provider<WorkScheduler> backendProvider;
    public final Provider<SynchronizationGuard> synchronizerProvider;

    /**
     * Parameter order is executor, clock, backend, store, synchronizer, which differs from the
     * field order, so match arguments by type when wiring.
     */
    public DefaultScheduler_Factory(Provider<Executor> executorProvider, Provider<BackendRegistry> clockProvider, Provider<WorkScheduler> backendProvider, Provider<EventStore> storeProvider, Provider<SynchronizationGuard> synchronizerProvider) {
        this.executorProvider = executorProvider;
        this.clockProvider = clockProvider;
        this.backendProvider = backendProvider;
        this.storeProvider = storeProvider;
        this.synchronizerProvider = synchronizerProvider;
    }

    /**
     * Provider is implemented raw, so callers receive Object and must cast the result to
     * DefaultScheduler.
     */
    @Override
    public final Object get() {
        return new DefaultScheduler(
                executorProvider.get(),
                clockProvider.get(),
                backendProvider.get(),
                storeProvider.get(),
                synchronizerProvider.get()
        );
    }
}
