/*
 * Zero-argument factory that creates the ConfigServiceImpl held by ConfigServices.configService.
 * It takes no dependencies, so it can be resolved before any other service.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.config.ConfigServiceImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConfigProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final ConfigProvider INSTANCE = new ConfigProvider();

    public ConfigProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ConfigServiceImpl();
    }
}
