/*
 * Exposes a single lazily created ConfigService, shared by error handling and media settings and
 * created by ConfigProvider on first access.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.services.config.ConfigService;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters=0)
public final class ConfigServices {
    @NotNull
    public static final ConfigServices INSTANCE = new ConfigServices();
    @NotNull
    public static final Lazy configService = LazyKt.lazy(ConfigProvider.INSTANCE);

    /**
     * Casts the lazy's value; the first call builds the config service.
     */
    @NotNull
    public final ConfigService getConfigService() {
        return (ConfigService)configService.getValue();
    }
}
