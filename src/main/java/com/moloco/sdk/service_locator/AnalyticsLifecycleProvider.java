/*
 * Zero-argument factory for AppServices.lifecycleAnalytics that builds the app lifecycle tracker,
 * binding the process-wide lifecycle to the shared background-then-foreground analytics listener.
 */
package com.moloco.sdk.service_locator;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.moloco.sdk.internal.services.AppLifecycleTrackerServiceImpl;
import com.moloco.sdk.internal.services.SingleObserverBackgroundThenForegroundAnalyticsListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AnalyticsLifecycleProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final AnalyticsLifecycleProvider INSTANCE = new AnalyticsLifecycleProvider();

    public AnalyticsLifecycleProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // Resolving analyticsListener here also creates the analytics and event services on first
        // use, so the tracker shares those single instances.
        return new AppLifecycleTrackerServiceImpl(ProcessLifecycleOwner.get().getLifecycle(), (SingleObserverBackgroundThenForegroundAnalyticsListener) AppServices.analyticsListener.getValue());
    }
}
