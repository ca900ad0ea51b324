/*
 * Pairs one extra tracking event type with the URL to send for it and an optional BeaconCondition.
 */
package com.elvovia.ad.internal.ad.beacon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ExtraTrackingBeacon {
    @NonNull
    public final ExtraTrackingEventType extraTrackingEventType;
    @Nullable
    public final BeaconCondition beaconCondition;
    @NonNull
    public final String url;

    /**
     * The constructor takes the URL before the condition, which is not the field order.
     */
    public ExtraTrackingBeacon(
            @NonNull ExtraTrackingEventType extraTrackingEventType,
            @NonNull String url,
            @Nullable BeaconCondition condition) {
        this.extraTrackingEventType = extraTrackingEventType;
        this.url = url;
        // Null means no BeaconCondition is attached to this beacon.
        this.beaconCondition = condition;
    }

    @Override
    public String toString() {
        return "ExtraTrackingBeacon{" + "extraTrackingEventType=" + extraTrackingEventType + ", beaconCondition=" + beaconCondition + ", url='" + url + '\'' + '}';
    }
}
