/*
 * Mutable holder for how an ad format is configured. It has a required format type and separately
 * nullable legacy, custom layout, player and fullscreen configs, and a display mode that defaults
 * to FIVE_DEFAULT_MODE.
 */
package com.elvovia.ad.internal.ad.format_config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutConfig;
import com.elvovia.ad.internal.ad.fullscreen.FullscreenConfig;
import com.elvovia.ad.internal.ad.legacy_config.LegacyConfig;

public class FormatConfig {
    /**
     * This field has no initializer, so whoever builds the object has to assign it.
     */
    @NonNull
    public Integer formatType;

    @Nullable
    public LegacyConfig legacyConfig;

    @Nullable
    public CustomLayoutConfig customLayoutConfig;
    @Nullable
    public PlayerConfig playerConfig;

    @Nullable
    public FullscreenConfig fullscreenConfig;

    @NonNull
    public DisplayMode displayMode = DisplayMode.FIVE_DEFAULT_MODE;

}
