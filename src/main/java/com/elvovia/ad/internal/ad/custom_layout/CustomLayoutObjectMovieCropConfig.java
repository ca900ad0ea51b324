/*
 * Holds a crop rectangle as x, y, width and height, compared by value. equals matches all four
 * ints and hashCode mixes the same four, so equal configs always hash alike.
 */
package com.elvovia.ad.internal.ad.custom_layout;

public class CustomLayoutObjectMovieCropConfig {
    public final int x;
    public final int y;
    public final int width;
    public final int height;

    @SuppressWarnings("NullableProblems")
    @Override
    public String toString() {
        return "CustomLayoutObjectMovieCropConfig{" +
                "x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    public CustomLayoutObjectMovieCropConfig(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also returns false for null, so no separate null check is needed.
        if (!(o instanceof CustomLayoutObjectMovieCropConfig)) {
            return false;
        }
        CustomLayoutObjectMovieCropConfig mcc = (CustomLayoutObjectMovieCropConfig) o;
        return x == mcc.x && y == mcc.y && width == mcc.width && height == mcc.height;
    }

    @Override
    public int hashCode() {
        // Uses a different multiplier at each step; for (1, 2, 3, 4) it gives ((1*23+2)*17+3)*13+4
        // = 5568.
        int h = x;
        h = h * 23 + y;
        h = h * 17 + width;
        h = h * 13 + height;
        return h;
    }
}
