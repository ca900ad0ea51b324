package com.elvovia.ad.internal.ad.custom_layout;

/**
 * Kind of a custom-layout object's time range; TimeRange holds it by type only.
 */
public enum TimeRangeType {
}
