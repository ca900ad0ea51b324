/*
 * Holds the settings for an image sequence: the ordered AdImage list, a repeat flag and a period
 * in milliseconds.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.ad.AdImage;

import java.util.List;

public class CustomLayoutObjectAnimatedImage {
    public final boolean repeated;
    public final int periodMs;
    @NonNull
    public final List<AdImage> images;

    /**
     * The images come before periodMs in the argument list, unlike the field order.
     */
    public CustomLayoutObjectAnimatedImage(
            boolean repeated,
            @NonNull List<AdImage> images,
            final int periodMs) {
        this.repeated = repeated;
        this.images = images;
        this.periodMs = periodMs;
    }

    @Override
    public String toString() {
        return "CustomLayoutObjectAnimatedImage{" +
                "repeated=" + repeated +
                ", images=" + images +
                ", periodMs=" + periodMs +
                '}';
    }
}
