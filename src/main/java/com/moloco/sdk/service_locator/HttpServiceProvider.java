/*
 * Zero-argument factory for StorageServices.storage that builds StorageServiceImpl over the
 * application context.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.StorageServiceImpl;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.ApplicationContextKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HttpServiceProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final HttpServiceProvider INSTANCE = new HttpServiceProvider();

    public HttpServiceProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // This storage instance is shared by TransportServiceProvider and InitServiceProvider
        // through StorageServices.getStorage.
        return new StorageServiceImpl(ApplicationContextKt.ApplicationContext(null));
    }
}
