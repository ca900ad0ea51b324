package com.elvovia.ad.internal.ad.third_party;

/**
 * Event of an Open Measurement tracking URL; OMTracking holds it by type only.
 */
public enum OMEventType {
}
