package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// "CustomLayoutObject" is one object that is rendered on a view with custom layout.
public class CustomLayoutObject {
    @NonNull
    public final CustomLayoutObjectType type;

    // Position on the view on which the custom layout is rendered.
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    public final int zOrder;

    // condition under which we show this object.
    @Nullable
    public final CustomLayoutCondition condition;

    // action config
    @Nullable
    public final ActionConfig actionConfig;

    /**
     * Takes w and h for width and height. condition and actionConfig may be null. Position, size
     * and zOrder are stored without checks.
     */
    public CustomLayoutObject(
        @NonNull CustomLayoutObjectType type, int x, int y, int w, int h, int zOrder, @Nullable CustomLayoutCondition condition, @Nullable ActionConfig actionConfig) {
        this.type = type;
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
        this.zOrder = zOrder;
        this.condition = condition;
        this.actionConfig = actionConfig;
    }
}
