package com.elvovia.ad.internal.ad.custom_layout;

/**
 * Placement of a custom-layout text object; CENTER is its default.
 */
public enum Gravity {
    CENTER
}
