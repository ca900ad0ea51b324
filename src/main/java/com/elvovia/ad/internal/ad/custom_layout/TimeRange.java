/*
 * Holds a time range: a TimeRangeType and optional start and end play times in milliseconds.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TimeRange {
    @NonNull
    public final TimeRangeType timeRangeType;
    @Nullable
    public final Integer startPlayTimeMs;
    @Nullable
    public final Integer endPlayTimeMs;
    /**
     * Either bound may be null. The fields keep whatever was passed, so how an absent bound is
     * read depends on timeRangeType and on the code that reads it.
     */
    public TimeRange(@NonNull TimeRangeType timeRangeType,
                     @Nullable Integer startPlayTimeMs,
                     @Nullable Integer endPlayTimeMs) {
        this.timeRangeType = timeRangeType;
        this.startPlayTimeMs = startPlayTimeMs;
        this.endPlayTimeMs = endPlayTimeMs;
    }
    @Override
    public String toString() {
        return "TimeRange{" +
                "timeRangeType=" + this.timeRangeType +
                ", startPlayTimeMs=" + this.startPlayTimeMs +
                ", endPlayTimeMs=" + this.endPlayTimeMs +
                '}';
    }
}
