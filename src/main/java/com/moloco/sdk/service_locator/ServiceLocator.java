/*
 * Entry point that hands out services. Lifecycle tracking and the init API come from shared
 * lazies, while the asset loader and the media renderer are newly constructed on every call.
 */
package com.moloco.sdk.service_locator;

import android.annotation.SuppressLint;
import android.content.Context;

import com.moloco.sdk.internal.services.AppLifecycleTrackerService;
import com.moloco.sdk.internal.services.init.InitApi;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AssetLoader;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AssetLoaderImpl;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.MediaRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.MediaRendererImpl;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.ApplicationContextKt;

import org.jetbrains.annotations.NotNull;

public final class ServiceLocator {
    /**
     * Static holder for a locator instance; the lint suppression covers the Context it stores.
     */
    @SuppressLint(value={"StaticFieldLeak"})
    public static ServiceLocator instance;
    @NotNull
    public final Context context;

    public ServiceLocator(@NotNull Context context) {
        this.context = context;
    }

    @NotNull
    public final AppLifecycleTrackerService getLifecycleService() {
        AppServices appServices = AppServices.INSTANCE;
        // Resolving lifecycleAnalytics the first time builds the tracker along with its listener
        // and the analytics and event services.
        return (AppLifecycleTrackerService) AppServices.lifecycleAnalytics.getValue();
    }

    @NotNull
    public final AssetLoader getRendererService() {
        ProtoServices protoServices = ProtoServices.INSTANCE;
        // Uses the application context from ApplicationContextKt rather than the context field. It
        // is not cached, so each call yields a separate AssetLoaderImpl.
        AssetLoaderImpl assetLoader = new AssetLoaderImpl(ApplicationContextKt.ApplicationContext(null));
        return assetLoader;
    }

    @NotNull
    public final InitApi getInitService() {
        InitServices initServices = InitServices.INSTANCE;
        // Returns the InitTrackingApi from InitServices.initConfig, cast to InitApi.
        return (InitApi) InitServices.initConfig.getValue();
    }

    @NotNull
    public final MediaRenderer getRenderService() {
        ProtoServices protoServices = ProtoServices.INSTANCE;
        // Builds a new MediaRendererImpl on each call; nothing is shared between callers.
        return new MediaRendererImpl();
    }
}
