/*
 * Zero-argument factory for AppServices.analyticsListener that builds the
 * background-then-foreground analytics listener from the shared analytics service and the event
 * service held in ProtoServices.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.EventService;
import com.moloco.sdk.internal.services.SingleObserverBackgroundThenForegroundAnalyticsListener;
import com.moloco.sdk.internal.services.analytics.AnalyticsService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AnalyticsListenerProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final AnalyticsListenerProvider INSTANCE = new AnalyticsListenerProvider();

    public AnalyticsListenerProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The casts rely on AnalyticsServiceProvider and LegacyServiceProvider returning those
        // types.
        return new SingleObserverBackgroundThenForegroundAnalyticsListener((AnalyticsService) AppServices.analytics.getValue(), (EventService) ProtoServices.eventService.getValue());
    }
}
