/*
 * Holds how a text object is drawn: the text, its ARGB color strings, gravity, frame and bold
 * flags, an optional font size and an optional horizontal spacing value.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class CustomLayoutObjectText {
    /**
     * テキストによる表示
     */
    @NonNull public final String text;
    @NonNull public final String textColorArgb;
    @NonNull public final String backgroundColorArgb;
    @NonNull public final Gravity gravity;
    public final boolean isRenderFrame;
    @Nullable
    public final Integer fontSize;
    public final boolean isTextBold;
    @Nullable
    public final Integer tvsHackHorizontalSpace;

    /**
     * Gravity and both flags arrive boxed so that a missing value can be null. The constructor
     * replaces null with a default, while fontSize and tvsHackHorizontalSpace stay nullable.
     */
    public CustomLayoutObjectText(
            @NonNull String text, @NonNull String textColorArgb,
            @NonNull String backgroundColorArgb, @Nullable Gravity gravity,
            @Nullable Boolean isRenderFrame, @Nullable Boolean isTextBold,
            @Nullable Integer fontSize,
            @Nullable Integer tvsHackHorizontalSpace) {
        this.text = text;
        this.textColorArgb = textColorArgb;
        this.backgroundColorArgb = backgroundColorArgb;

        if (Objects.nonNull(gravity)) {
            this.gravity = gravity;
        } else {
            // A missing gravity falls back to CENTER.
            this.gravity = Gravity.CENTER;
        }

        // The nonNull check runs before the unboxing in the ternary, so a null Boolean never
        // throws. A missing frame flag means true.
        this.isRenderFrame = Objects.nonNull(isRenderFrame) ? isRenderFrame : true;
        // A missing bold flag means false. For example, null, true and false give false, true and
        // false.
        this.isTextBold = Objects.nonNull(isTextBold) ? isTextBold : false;
        this.fontSize = fontSize;
        this.tvsHackHorizontalSpace = tvsHackHorizontalSpace;
    }

    //point timeRangeはCustomLayoutCondition

    @Override
    public String toString() {
        return "CustomLayoutObjectText{" +
                "text='" + text + '\'' +
                ", textColorArgb='" + textColorArgb + '\'' +
                ", backgroundColorArgb='" + backgroundColorArgb + '\'' +
                ", gravity='" + gravity + '\'' +
                ", isRenderFrame='" + isRenderFrame + '\'' +
                ", fontSize='" + fontSize + '\'' +
                ", tvsHackHorizontalSpace=" + tvsHackHorizontalSpace +
                '}';
    }
}
