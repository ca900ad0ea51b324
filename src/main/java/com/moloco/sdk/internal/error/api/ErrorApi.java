/*
 * Keeps the TimeProviderService given to its constructor in a public final field. Both constructor
 * arguments are first passed to n_2.e along with their parameter names.
 */
package com.moloco.sdk.internal.error.api;

import com.moloco.sdk.internal.services.TimeProviderService;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpClient;

import org.jetbrains.annotations.NotNull;

import vc.n_2;

public final class ErrorApi {
    @NotNull
    public final TimeProviderService timeProviderService;

    public ErrorApi(@NotNull TimeProviderService timeProviderService, @NotNull PersistentHttpClient httpClient) {
        n_2.e(timeProviderService, "timeProviderService");
        n_2.e(httpClient, "httpClient");
        this.timeProviderService = timeProviderService;
    }
}
