/*
 * Holds the optional crop setting of a movie object in a custom layout.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.Nullable;

public class CustomLayoutObjectMovie {
    @Nullable
    public final CustomLayoutObjectMovieCropConfig cropConfig;
    public CustomLayoutObjectMovie(@Nullable CustomLayoutObjectMovieCropConfig cropConfig) {
        // Null means no CustomLayoutObjectCropConfig applies.
        this.cropConfig = cropConfig;
    }
    @Override
    public String toString() {
        return "CustomLayoutObjectMovie{" +
                "cropConfig=" + this.cropConfig +
                '}';
    }
}
