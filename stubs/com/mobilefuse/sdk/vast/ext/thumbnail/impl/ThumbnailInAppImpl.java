// Stand-in for the MobileFuse SDK's in-app thumbnail: only the animation hook that the shared animation
// updater dispatches to; it prints what it receives.
package com.mobilefuse.sdk.vast.ext.thumbnail.impl;

import android.animation.ValueAnimator;
import android.util.Log;

import com.mobilefuse.sdk.ad.rendering.FloatingContainer;

public class ThumbnailInAppImpl {
    public static void c(FloatingContainer container, ValueAnimator animator) {
        Log.d("MobileFuse", "thumbnail update: " + animator.getAnimatedValue());
    }
}
