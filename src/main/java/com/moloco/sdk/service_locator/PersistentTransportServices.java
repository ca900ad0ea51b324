/*
 * Holds the lazies for persistent transport. getPersistentTransport resolves persistentTransport,
 * whose provider first resolves transportWorker and then wraps that worker in
 * PersistentTransportImpl.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters=0)
public final class PersistentTransportServices {
    @NotNull
    public static final PersistentTransportServices INSTANCE = new PersistentTransportServices();
    /**
     * Built by TransportServiceProvider from the application context and the shared storage
     * service.
     */
    @NotNull
    public static final Lazy transportService = LazyKt.lazy(TransportServiceProvider.INSTANCE);
    /**
     * Built by TransportStoreProvider as a PersistentTransportWorkerImpl; persistentTransport
     * depends on it.
     */
    @NotNull
    public static final Lazy transportWorker = LazyKt.lazy(TransportStoreProvider.INSTANCE);
    @NotNull
    public static final Lazy persistentTransport = LazyKt.lazy(TransportWorkerProvider.INSTANCE);

    @NotNull
    public final PersistentTransport getPersistentTransport() {
        return (PersistentTransport)persistentTransport.getValue();
    }
}
