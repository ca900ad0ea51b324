/*
 * Zero-argument factory for ProtoServices.eventService that creates EventServiceImpl with no
 * dependencies. The analytics listener and the error handler both get this same instance through
 * that lazy.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.EventServiceImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LegacyServiceProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final LegacyServiceProvider INSTANCE = new LegacyServiceProvider();

    public LegacyServiceProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new EventServiceImpl();
    }
}
