package com.elvovia.ad.internal.ad.format_config;

/**
 * Player settings of an ad format; FormatConfig holds it by type only.
 */
public class PlayerConfig {
}
