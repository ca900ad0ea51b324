/*
 * Holds the two images of a progress bar object. Both must be non-null: one is drawn as the
 * foreground and one as the background.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.ad.AdImage;

public class CustomLayoutObjectProgressBar {
    @NonNull
    public final AdImage foregroundImage;
    @NonNull
    public final AdImage backgroundImage;
    public CustomLayoutObjectProgressBar(@NonNull AdImage foregroundImage, @NonNull AdImage backgroundImage) {
        this.foregroundImage = foregroundImage;
        this.backgroundImage = backgroundImage;
    }
    @Override
    public String toString() {
        return "CustomLayoutObjectProgressBar{" +
                "foregroundImage=" + this.foregroundImage +
                ", backgroundImage=" + this.backgroundImage +
                "}";
    }
    //point timeRangeはCustomLayoutCondition
}
