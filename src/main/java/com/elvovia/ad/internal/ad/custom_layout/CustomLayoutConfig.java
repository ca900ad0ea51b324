/*
 * Describes a custom layout as a width and height plus the lists of layout objects and click
 * regions placed on it.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

import java.util.List;

public class CustomLayoutConfig {
    public final int width;
    public final int height;
    @NonNull
    public final List<CustomLayoutObject> objects;
    @NonNull
    public final List<CustomLayoutClick> clicks;

    /**
     * Both lists are stored as passed, with no copy, so later changes to the caller's list show
     * through this object.
     */
    public CustomLayoutConfig(int width, int height, @NonNull List<CustomLayoutObject> objects, @NonNull List<CustomLayoutClick> clicks) {
        this.width = width;
        this.height = height;
        this.objects = objects;
        this.clicks = clicks;
    }

    @Override
    public String toString() {
        return "CustomLayoutConfig{" +
                "width=" + this.width +
                ", height=" + this.height +
                ", objects=" + this.objects +
                ", clicks=" + this.clicks +
                '}';
    }
}
