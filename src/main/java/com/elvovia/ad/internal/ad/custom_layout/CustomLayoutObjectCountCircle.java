/*
 * Holds the four colors of a countdown circle object as ARGB strings: remaining arc, background,
 * progress arc and count text.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

public class CustomLayoutObjectCountCircle {
    @NonNull
    public final String circleRemainingColorArgb;
    @NonNull
    public final String circleBackgroundColorArgb;
    @NonNull
    public final String circleProgressColorArgb;
    @NonNull
    public final String countTextColorArgb;

    /**
     * The strings are kept exactly as received. Nothing here parses or checks them, so a bad color
     * value only shows up where the strings are turned into colors.
     */
    public CustomLayoutObjectCountCircle(@NonNull String circleRemainingColorArgb, @NonNull String circleBackgroundColorArgb, @NonNull String circleProgressColorArgb, @NonNull String countTextColorArgb) {
        this.circleRemainingColorArgb = circleRemainingColorArgb;
        this.circleBackgroundColorArgb = circleBackgroundColorArgb;
        this.circleProgressColorArgb = circleProgressColorArgb;
        this.countTextColorArgb = countTextColorArgb;
    }

    //point timeRangeはCustomLayoutCondition

    @Override
    public String toString() {
        return "CustomLayoutObjectCountCircle{" +
                "circleRemainingColorArgb=" + circleRemainingColorArgb +
                ", circleBackgroundColorArgb=" + circleBackgroundColorArgb +
                ", circleProgressColorArgb=" + circleProgressColorArgb +
                ", countTextColorArgb=" + countTextColorArgb +
                '}';
    }
}
