/*
 * Zero-argument factory for ProtoServices.contextService that wraps the application context,
 * obtained through ApplicationContextKt.ApplicationContext(null), in a ContextService.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.ContextService;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.ApplicationContextKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ContextServiceProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final ContextServiceProvider INSTANCE = new ContextServiceProvider();

    public ContextServiceProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Runs only once, when the lazy is first read, so the same ContextService is returned
        // afterwards.
        return new ContextService(ApplicationContextKt.ApplicationContext(null));
    }
}
