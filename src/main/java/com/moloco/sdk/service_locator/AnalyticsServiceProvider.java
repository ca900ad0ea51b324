/*
 * Zero-argument factory for AppServices.analytics that builds AnalyticsServiceImpl from the
 * persistent transport and from the user tracker and user data reader exposed by
 * UserTrackerServices.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.internal.services.analytics.AnalyticsServiceImpl;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AnalyticsServiceProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final AnalyticsServiceProvider INSTANCE = new AnalyticsServiceProvider();

    public AnalyticsServiceProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        UserTrackerServices user = UserTrackerServices.INSTANCE;
        // Getting the persistent transport first resolves the transport worker chain in
        // PersistentTransportServices.
        return new AnalyticsServiceImpl(PersistentTransportServices.INSTANCE.getPersistentTransport(), user.getUserTracker(), user.getUserDataReader());
    }
}
