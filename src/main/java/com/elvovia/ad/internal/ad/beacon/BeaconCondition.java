/*
 * Immutable rule for when a beacon fires: a clock type, a measurement strategy, a time threshold
 * in milliseconds and an area ratio. The constructor also stores the ratio as an integer in
 * millionths, and equals and hashCode use that integer instead of the double.
 */
package com.elvovia.ad.internal.ad.beacon;

import androidx.annotation.NonNull;

public class BeaconCondition {
    @NonNull
    public final EventClockType condition;
    @NonNull
    public final MeasurementStrategy measurementStrategy;
    public final long eventThresholdMs;
    public final double eventThresholdAreaRatio;
    // 以下は hashCode と equals のためのフィールド
    public final int eventThresholdAreaRatioMicros;

    public BeaconCondition(@NonNull EventClockType condition, @NonNull MeasurementStrategy measurementStrategy, long eventThresholdMs, double eventThresholdAreaRatio) {
        this.condition = condition;
        this.measurementStrategy = measurementStrategy;
        this.eventThresholdMs = eventThresholdMs;
        this.eventThresholdAreaRatio = eventThresholdAreaRatio;
        // Scales by one million and truncates toward zero, so 0.5 becomes 500000 and 0.1234567
        // becomes 123456.
        this.eventThresholdAreaRatioMicros = (int)(eventThresholdAreaRatio * 1000000);
    }

    @Override
    public String toString() {
        return "BeaconCondition{" + "eventClockType=" + this.condition +
                ", measurementStrategy=" + this.measurementStrategy +
                ", eventThresholdMs=" + this.eventThresholdMs +
                ", eventThresholdAreaRatio=" + this.eventThresholdAreaRatio + '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Returns false for null too, because instanceof fails on null.
        if (!(obj instanceof BeaconCondition)) return false;
        BeaconCondition other = (BeaconCondition)obj;
        return this.condition == other.condition &&
                this.measurementStrategy == other.measurementStrategy &&
                this.eventThresholdMs == other.eventThresholdMs &&
                this.eventThresholdAreaRatioMicros == other.eventThresholdAreaRatioMicros;
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = result * 2969 + this.condition.value;
        result = result * 2969 + this.measurementStrategy.value;
        // The cast keeps only the low 32 bits of the threshold, and overflow in the sum wraps, but
        // equal objects still get equal hashes.
        result = result * 2969 + (int)this.eventThresholdMs;
        result = result * 2969 + this.eventThresholdAreaRatioMicros;
        return result;
    }
}
