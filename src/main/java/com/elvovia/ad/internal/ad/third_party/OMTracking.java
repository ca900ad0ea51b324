/*
 * Holds one tracking entry: an OMEventType and the URL paired with that event.
 */
package com.elvovia.ad.internal.ad.third_party;

import androidx.annotation.NonNull;

public class OMTracking {
    @NonNull
    public final OMEventType eventType;
    @NonNull
    public final String trackingURL;

    public OMTracking(@NonNull OMEventType eventType, @NonNull String trackingURL) {
        this.eventType = eventType;
        this.trackingURL = trackingURL;
    }

    @NonNull
    @Override
    public String toString() {
        // Only the event type is quoted in the output.
        return "OMTracking{" +
                "eventType='" + eventType + '\'' +
                ", trackingURL=" + trackingURL +
                '}';
    }
}
