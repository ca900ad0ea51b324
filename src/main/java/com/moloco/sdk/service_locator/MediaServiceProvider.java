/*
 * Zero-argument factory for MediaServices.mediaService that builds a MediaDownloaderImpl. It
 * combines a MediaLoader, made from a media source, a media client and media settings, with a
 * MediaStorage over the application context.
 */
package com.moloco.sdk.service_locator;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaClient;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaDownloaderImpl;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaLoader;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaSettings;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaSource;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaStorage;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.ApplicationContextKt;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.ClientProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MediaServiceProvider
extends Lambda<Object>
implements Function0<Object> {
    public static final MediaServiceProvider INSTANCE = new MediaServiceProvider();

    public MediaServiceProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        // The source and the client each get the application context and the shared HTTP client.
        // MediaSettings receives the config read from ConfigServices when this lazy is first
        // resolved, so creating the downloader also creates the config service.
        MediaLoader mediaLoader = new MediaLoader(new MediaSource(ApplicationContextKt.ApplicationContext(null), ClientProvider.getClient()), new MediaClient(ApplicationContextKt.ApplicationContext(null), ClientProvider.getClient()), new MediaSettings(ConfigServices.INSTANCE.getConfigService().getConfig()));
        return new MediaDownloaderImpl(mediaLoader, new MediaStorage(ApplicationContextKt.ApplicationContext(null)));
    }
}
