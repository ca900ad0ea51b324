package com.elvovia.ad.internal.ad.fullscreen;

/**
 * Fullscreen pages of an ad format; FormatConfig holds it by type only.
 */
public class FullscreenConfig {
}
