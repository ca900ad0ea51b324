/*
 * Supplies the fixed event-tracker list for native ad requests: invoke builds one EventTracker
 * from the constant 1 and a value made from 1, and SponsorTextKt hands this instance to
 * LazyKt.lazy.
 */
package com.moloco.sdk.internal.publisher.nativead;

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements;

import java.util.List;

import jc.r_2;

import org.jetbrains.annotations.NotNull;

import uc.Function0;

import vc.Lambda;

public final class EventTrackerProvider extends Lambda implements Function0<List<? extends NativeAdOrtbRequestRequirements.Requirements.EventTracker>> {

    public static final EventTrackerProvider INSTANCE = new EventTrackerProvider();

    public EventTrackerProvider() {
        // The 0 matches the zero arguments taken by invoke.
        super(0);
    }

    @Override
    @NotNull
    public final List<? extends NativeAdOrtbRequestRequirements.Requirements.EventTracker> invoke() {
        return r_2.f(new NativeAdOrtbRequestRequirements.Requirements.EventTracker(1, r_2.f(1)));
    }
}
