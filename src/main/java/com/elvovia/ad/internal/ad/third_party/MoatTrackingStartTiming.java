package com.elvovia.ad.internal.ad.third_party;

/**
 * When Moat tracking starts; MoatAdConfig holds it by type only.
 */
public enum MoatTrackingStartTiming {
}
