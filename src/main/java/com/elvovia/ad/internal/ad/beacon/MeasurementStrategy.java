package com.elvovia.ad.internal.ad.beacon;

/**
 * How a beacon condition measures exposure; BeaconCondition hashes its value code.
 */
public enum MeasurementStrategy {
    ;

    public final int value;

    MeasurementStrategy(int value) {
        this.value = value;
    }
}
