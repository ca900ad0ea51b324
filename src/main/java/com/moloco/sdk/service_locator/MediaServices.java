/*
 * Exposes one lazily created MediaDownloader. MediaServiceProvider builds it on first access, and
 * the same downloader is returned on every later call.
 */
package com.moloco.sdk.service_locator;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaDownloader;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters=0)
public final class MediaServices {
    @NotNull
    public static final MediaServices INSTANCE = new MediaServices();
    @NotNull
    public static final Lazy mediaService = LazyKt.lazy(MediaServiceProvider.INSTANCE);

    /**
     * The cast assumes MediaServiceProvider returns a MediaDownloader implementation.
     */
    @NotNull
    public final MediaDownloader getMediaService() {
        return (MediaDownloader)mediaService.getValue();
    }
}
