/*
 * Displays a static image ad: loadImage fetches the ad data's URL through the ad context's cache.
 * When a bitmap arrives, it adds an ImageView to the layout and tells the listener the image
 * loaded; on error, it reports a load error with duration 0. Playback queries report zero progress
 * and duration and never playing, paused or muted, and the show, hide, resume, finish, visibility
 * and focus callbacks do nothing. The listener is cast to AdController on every call, so any other
 * listener type throws ClassCastException.
 */
package com.elvovia.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.cache.AdCache;
import com.elvovia.ad.internal.context.AdContext;

public class ImageAdView extends AdViewBase {
    // AdController instance on which various methods will be called
    public final AdEventListener listener;
    public final AdCache cache;
    /**
     * Created on the first loadImage call and reused by later loads.
     */
    public AdCache.LoadCallback loadCallback;
    public ImageView imageView;

    public ImageAdView(
        @NonNull Context context,
        @NonNull AdContext adContext,
        @NonNull AdEventListener listener) {
        super(context, adContext);
        this.listener = listener;
        this.cache = adContext.cache;
    }

    @Override
    public void onVisibility(int visibility) {
    }

    @Override
    public void onFocus(boolean hasWindowFocus) {
    }

    @Override
    public int getProgress() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isPaused() {
        return false;
    }

    @Override
    public boolean isMuted() {
        // Not applicable for static image
        return false;
    }

    @Override
    public void reportProgress() {
        // The visible ratio comes from the base class and is sent with the current wall-clock time
        // in milliseconds.
        final double visibleRatio = this.getVisibleRatio();
        ((AdController) listener).onProgress(System.currentTimeMillis(), visibleRatio);
    }

    @Override
    public void loadImage() {
        // Because the callback is reused, each successful load adds another ImageView to the
        // layout rather than replacing the earlier one.
        if (loadCallback == null) {
            loadCallback = new AdCache.LoadCallback() {
                @Override
                public void onError(@NonNull AdError error) {
                    // We are showing just the image, so use 0 video duration.
                    ((AdController) listener).onLoadError(error, 0);
                }

                @Override
                public void onLoaded(@NonNull Bitmap bitmap) {
                    // Add an ImageView to the AdLayout
                    imageView = new ImageView(context);
                    imageView.setImageBitmap(bitmap);
                    layout.addView(imageView, layout.childLayoutParams);
                    // Report that the creative was loaded.
                    ((AdController) listener).onImageLoaded();
                }
            };
        }
        // Requires adContext.adData to be non-null; the result arrives through loadCallback.
        cache.load(adContext.adData.url, loadCallback);
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onResume() {
    }


    @Override
    public void onFinish() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The condition is constantly false, so measurement always defers to the superclass.
        final boolean b = 1 == 0;
        if (b) {
            setMeasuredDimension(0, 0);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
