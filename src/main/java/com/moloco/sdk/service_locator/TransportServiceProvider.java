/*
 * Zero-argument factory for PersistentTransportServices.transportService that builds a
 * TransportService from the application context and the shared storage service.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.TransportService;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.ApplicationContextKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TransportServiceProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final TransportServiceProvider INSTANCE = new TransportServiceProvider();

    public TransportServiceProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Fetching storage here creates StorageServiceImpl if StorageServices.storage has not been
        // read yet.
        return new TransportService(ApplicationContextKt.ApplicationContext(null), StorageServices.INSTANCE.getStorage());
    }
}
