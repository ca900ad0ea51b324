/*
 * Immutable settings for MoatAdId-based tracking: a partner code string, a list of key and value
 * ids, and the timing at which tracking starts.
 */
package com.elvovia.ad.internal.ad.third_party;

import androidx.annotation.NonNull;

import java.util.List;

public class MoatAdConfig {

    @NonNull
    public final String partnerCode;
    @NonNull
    public final List<MoatAdId> moatAdIds;
    @NonNull
    public final MoatTrackingStartTiming moatTrackingStartTiming;

    /**
     * The list is stored by reference, with no copy.
     */
    public MoatAdConfig(
            @NonNull String partnerCode,
            @NonNull List<MoatAdId> moatAdIds,
            @NonNull MoatTrackingStartTiming moatTrackingStartTiming
    ) {
        this.partnerCode = partnerCode;
        this.moatAdIds = moatAdIds;
        this.moatTrackingStartTiming = moatTrackingStartTiming;
    }

    @NonNull
    @Override
    public String toString() {
        // The partner code is quoted in the output. The id list prints through each MoatAdId's own
        // toString.
        return "MoatAdConfig{" +
                "partnerCode='" + partnerCode + '\'' +
                ", moatAdIds=" + moatAdIds +
                ", moatTrackingStartTiming=" + moatTrackingStartTiming +
                '}';
    }
}
