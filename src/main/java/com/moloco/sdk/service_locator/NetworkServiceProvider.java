/*
 * Zero-argument factory for StorageServices.network that creates a NetworkService over the
 * application context.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.NetworkService;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.ApplicationContextKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NetworkServiceProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final NetworkServiceProvider INSTANCE = new NetworkServiceProvider();

    public NetworkServiceProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Runs only when StorageServices.network is first read; later reads return this same
        // NetworkService.
        return new NetworkService(ApplicationContextKt.ApplicationContext(null));
    }
}
