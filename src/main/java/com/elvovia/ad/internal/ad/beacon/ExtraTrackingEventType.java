package com.elvovia.ad.internal.ad.beacon;

/**
 * Event of an extra tracking beacon; ExtraTrackingBeacon holds it by type only.
 */
public enum ExtraTrackingEventType {
}
