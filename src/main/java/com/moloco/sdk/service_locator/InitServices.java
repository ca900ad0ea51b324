/*
 * Holds the lazies for initialization. initConfig gives the tracking API, initService gives the
 * init implementation, and initializer gives a delegate wrapping that same initService instance.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.InitCache;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters=0)
public final class InitServices {
    /**
     * Volatile, so a write on one thread is visible to readers on other threads. It starts null.
     */
    @Nullable
    public static volatile InitCache cachedService;
    @NotNull
    public static final InitServices INSTANCE = new InitServices();
    @NotNull
    public static final Lazy initConfig = LazyKt.lazy(InitConfigProvider.INSTANCE);
    @NotNull
    public static final Lazy initService = LazyKt.lazy(InitServiceProvider.INSTANCE);
    @NotNull
    public static final Lazy initializer = LazyKt.lazy(InitializerProvider.INSTANCE);
}
