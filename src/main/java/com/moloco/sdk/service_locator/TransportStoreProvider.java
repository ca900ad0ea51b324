/*
 * Zero-argument factory for PersistentTransportServices.transportWorker that creates a
 * PersistentTransportWorkerImpl over the application context.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.xenoss.sdkdevkit.android.core.ApplicationContextKt;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportWorkerImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TransportStoreProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final TransportStoreProvider INSTANCE = new TransportStoreProvider();

    public TransportStoreProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // TransportWorkerProvider reads this result and casts it to PersistentTransportWorker, so
        // the class built here must implement that interface.
        return new PersistentTransportWorkerImpl(ApplicationContextKt.ApplicationContext(null));
    }
}
