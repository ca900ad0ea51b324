/*
 * Zero-argument factory for PersistentTransportServices.persistentTransport that wraps the shared
 * transport worker in a PersistentTransportImpl.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportImpl;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportWorker;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TransportWorkerProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final TransportWorkerProvider INSTANCE = new TransportWorkerProvider();

    public TransportWorkerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Reading transportWorker here creates the worker before the transport, and the transport
        // wraps that single worker instance.
        PersistentTransportWorker worker = (PersistentTransportWorker)PersistentTransportServices.transportWorker.getValue();
        return new PersistentTransportImpl(worker);
    }
}
