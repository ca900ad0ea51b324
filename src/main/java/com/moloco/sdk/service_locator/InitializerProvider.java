/*
 * Zero-argument factory for InitServices.initializer that wraps the lazily created init service in
 * an InitServiceDelegate.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.init.InitService;
import com.moloco.sdk.internal.services.init.InitServiceDelegate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InitializerProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final InitializerProvider INSTANCE = new InitializerProvider();

    public InitializerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Reads the initService lazy, so the delegate and any direct users of initService share
        // one InitServiceImpl.
        InitService initService = (InitService)InitServices.initService.getValue();
        return new InitServiceDelegate(initService);
    }
}
