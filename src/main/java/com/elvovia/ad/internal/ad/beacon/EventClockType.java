package com.elvovia.ad.internal.ad.beacon;

/**
 * Clock that a beacon condition measures time on; BeaconCondition hashes its value code.
 */
public enum EventClockType {
    ;

    public final int value;

    EventClockType(int value) {
        this.value = value;
    }
}
