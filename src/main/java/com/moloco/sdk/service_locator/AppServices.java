/*
 * Holds process-wide lazies for analytics, the analytics listener, lifecycle tracking and error
 * handling. Each provider runs once, on the first getValue, and its result is reused afterwards.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters=0)
public final class AppServices {
    @NotNull
    public static final AppServices INSTANCE = new AppServices();
    @NotNull
    public static final Lazy analytics = LazyKt.lazy(AnalyticsServiceProvider.INSTANCE);
    @NotNull
    public static final Lazy analyticsListener = LazyKt.lazy(AnalyticsListenerProvider.INSTANCE);
    /**
     * Resolving this lazy also resolves analyticsListener, which in turn resolves analytics.
     */
    @NotNull
    public static final Lazy lifecycleAnalytics = LazyKt.lazy(AnalyticsLifecycleProvider.INSTANCE);
    @NotNull
    public static final Lazy errorHandler = LazyKt.lazy(ErrorHandlerProvider.INSTANCE);
}
