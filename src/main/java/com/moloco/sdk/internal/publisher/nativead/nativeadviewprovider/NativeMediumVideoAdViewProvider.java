/*
 * Builds the medium video native ad view and owns the VAST renderer and scope that play its video.
 * createNativeAdView checks the required text and icon assets and the video asset under id 3,
 * releases any renderer from an earlier call, and creates a new scope and renderer. It then links
 * the renderer's adState to an AdLoadStateCollector, starts the renderer and returns a ComposeView
 * rendering VideoAdContent. The fields hold only the latest renderer and scope, so a new view ends
 * the previous one's renderer, and destroy must be called to release them.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdTemplates;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AssetLoader;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.MediaRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAd;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdError;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastRendererFactory;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices;

import fd.k0;
import fd.l0_2;

import id.i_2;
import id.q0_2;

import ic.c0_2;

import kd.f_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import uc.l_2;
import uc.p_2;
import uc.q_2;

import vc.n_2;

/**
 * View provider for creating native ad views for medium video templates
 */
public final class NativeMediumVideoAdViewProvider implements NativeAdViewProvider {
    /**
     * Renderer from the most recent successful createNativeAdView; null before the first one and
     * after destroy.
     */
    @Nullable
    public VastAdRenderer adRenderer;
    /**
     * Scope created alongside adRenderer and released with it in destroy.
     */
    @Nullable
    public f_2 scope;
    /**
     * Configuration passed to VastRendererFactory.create for every renderer this provider builds.
     */
    @NotNull
    public final AssetLoader adRenderConfig;

    public NativeMediumVideoAdViewProvider(@NotNull AssetLoader adRenderConfig) {
        this.adRenderConfig = adRenderConfig;
    }

    @Nullable
    @Override
    public final View createNativeAdView(
            @NotNull Context context,
            @NotNull CoreServices customUserEventBuilderService,
            @NotNull NativeAd nativeAd,
            @NotNull l_2<? super Integer, c0_2> onAssetIdClick,
            @NotNull l_2<? super Boolean, c0_2> onLoadingChanged,
            boolean privacyEnabled,
            @NotNull MediaRenderer viewVisibilityTracker,
            @NotNull uc.a_2<c0_2> onPrivacyClick,
            @NotNull p_2<? super AdError, ? super Integer, c0_2> onError
    ) {
        n_2.e(context, "context");
        n_2.e(customUserEventBuilderService, "customUserEventBuilderService");
        n_2.e(viewVisibilityTracker, "viewVisibilityTracker");
        NativeAdTemplates.TextLabel bodyAsset = NativeAdAssetsKt.buildBodyAsset(nativeAd, onAssetIdClick);
        if (bodyAsset == null) {
            return null;
        }

        NativeAdTemplates.ClickableAsset iconAsset = NativeAdAssetsKt.buildIconAsset(nativeAd, onAssetIdClick);
        if (iconAsset == null) {
            return null;
        }

        NativeAdTemplates.TextAsset calToAction = NativeAdAssetsKt.buildTextAsset(nativeAd, onAssetIdClick);
        if (calToAction == null) {
            return null;
        }

        // The video lookup comes after the three required assets and before destroy, so a missing
        // video returns null and leaves any earlier renderer and scope untouched.
        NativeAdAssets.VideoAsset videoAsset = nativeAd.videoAssets.get(3);
        if (videoAsset == null) {
            return null;
        } else {
            // Release any previous renderer and scope before creating new ones
            this.destroy();
            // Stored in the field so that the next destroy call hands this scope to l0_2.c.
            k0 newScope = l0_2.b();
            this.scope = (f_2) newScope;
            // The renderer is built from the asset's vastData with this provider's adRenderConfig;
            // the remaining flag and numeric arguments are fixed for this template.
            VastRenderer renderer = VastRendererFactory.create(
                    videoAsset.vastData,
                    this.adRenderConfig,
                    context,
                    customUserEventBuilderService,
                    true,
                    Boolean.FALSE,
                    0, 0, 0, false, false
            );
            VastAdRenderer vastAdRenderer = (VastAdRenderer) renderer;
            this.adRenderer = vastAdRenderer;
            // Pairs the renderer's adState with a collector carrying onError, onLoadingChanged and
            // asset id 3, the same id used to look up the video, and hands the pair to i_2.n
            // together with the new scope.
            i_2.n(
                    new q0_2(
                            vastAdRenderer.adState,
                            new AdLoadStateCollector(onError, 3, onLoadingChanged, null)
                    ),
                    newScope
            );
            vastAdRenderer.start();
            // The same renderer that was started here is passed to VideoAdContent, which gives it
            // to the video template.
            return NativeAdComposeViewWrapper.createComposeView(
                    context,
                    (q_2) ComposableLambdaKt.composableLambdaInstance(
                            1684208511,
                            true,
                            new VideoAdContent(
                                    renderer,
                                    videoAsset,
                                    onAssetIdClick,
                                    bodyAsset,
                                    nativeAd,
                                    iconAsset,
                                    calToAction,
                                    privacyEnabled,
                                    onPrivacyClick,
                                    viewVisibilityTracker
                            )
                    )
            );
        }
    }

    @Override
    public final void destroy() {
        // A second call finds both fields null and only resets them again; createNativeAdView
        // relies on this to release an earlier view's renderer and scope.
        VastAdRenderer vastAdRenderer = adRenderer;
        if (vastAdRenderer != null) {
            vastAdRenderer.destroy();
        }
        adRenderer = null;
        f_2 adScope = scope;
        if (adScope != null) {
            l0_2.c(adScope, null);
        }
        scope = null;
    }
}
