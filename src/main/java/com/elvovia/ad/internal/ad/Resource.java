/*
 * Describes a media resource by its remote url, an optional local path and pixel dimensions.
 * isPermanent is set only in the constructor from whether path is non-null, so the two always
 * agree. equals and hashCode cover all five fields, and fromUrl builds the url-only form.
 */
package com.elvovia.ad.internal.ad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

// isPermanent is true when path is set.
public class Resource {
    @NonNull public final String url;
    @Nullable public final String path;
    public final boolean isPermanent;
    public final int width;
    public final int height;

    /**
     * Builds a url-only resource: path is null, so isPermanent is false, and width and height are
     * 0.
     */
    public static Resource fromUrl(String url) {
        return new Resource(url, null, 0, 0);
    }

    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    @Override
    public boolean equals(Object v) {
        if (v == null) {
            return false;
        }
        // instanceof accepts subclasses of Resource, unlike a getClass comparison.
        if (!(v instanceof Resource)) {
            return false;
        }
        Resource tv = (Resource) v;
        if (!(url.equals(tv.url))) {
            return false;
        }
        // Two null paths count as equal; a null path and a non-null path never do.
        if (!(
            (path == null && tv.path == null) ||
            (path != null && tv.path != null && path.equals(tv.path))
        )) {
            return false;
        }
        if (isPermanent != tv.isPermanent) {
            return false;
        }
        if (width != tv.width) {
            return false;
        }
        return height == tv.height;
    }

    @Override
    public int hashCode() {
        int r = url.hashCode();
        // A null path hashes as 0, matching the null-equals-null rule in equals so equal resources
        // hash alike.
        int pathHash = path == null ? 0 : path.hashCode();
        r = 31 * r + pathHash;
        r = 31 * r + (isPermanent ? 1 : 0);
        r = 31 * r + width;
        r = 31 * r + height;
        return r;
    }

    @NonNull
    @Override
    public String toString() {
        return "Resource{" +
                ", url='" + url + '\'' +
                ", isPermanent=" + isPermanent +
                ", width=" + width +
                ", height=" + height +
                '}';
    }

    public Resource(@NonNull String url, @Nullable String path, int width, int height) {
        this.url = url;
        this.path = path;
        this.isPermanent = path != null;
        this.width = width;
        this.height = height;
    }
}
