/*
 * Keeps the ConfigService given to its constructor in a public final field; the ErrorApi parameter
 * is not stored.
 */
package com.moloco.sdk.internal.error;

import com.moloco.sdk.internal.services.config.ConfigService;

import org.jetbrains.annotations.NotNull;

import vc.n_2;

public final class ErrorHandler {
    @NotNull
    public final ConfigService configService;

    public ErrorHandler(@NotNull ConfigService configService, @NotNull com.moloco.sdk.internal.error.api.ErrorApi logNetworkClient) {
        n_2.e(configService, "configService");
        this.configService = configService;
    }
}
