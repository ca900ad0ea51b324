package com.elvovia.ad.internal.ad.format_config;

/**
 * How an ad format is displayed; FIVE_DEFAULT_MODE is FormatConfig's default.
 */
public enum DisplayMode {
    FIVE_DEFAULT_MODE
}
