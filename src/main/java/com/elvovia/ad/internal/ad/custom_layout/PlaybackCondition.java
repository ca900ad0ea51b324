package com.elvovia.ad.internal.ad.custom_layout;

/**
 * Playback state under which a custom-layout object shows; ALWAYS is the default.
 */
public enum PlaybackCondition {
    ALWAYS
}
