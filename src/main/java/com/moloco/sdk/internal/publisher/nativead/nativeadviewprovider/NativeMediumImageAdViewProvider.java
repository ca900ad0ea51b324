/*
 * Builds the medium image native ad view. It gathers the template assets from the NativeAd and
 * returns null as soon as a required one is missing; otherwise it hands a
 * CreateNativeAdViewContent lambda to NativeAdComposeViewWrapper.createComposeView. The provider
 * keeps no state between calls, so destroy has nothing to release.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdTemplates;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.MediaRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAd;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdError;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices;

import ic.c0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import uc.l_2;
import uc.p_2;
import uc.q_2;

import vc.n_2;

/**
 * View provider for Medium Image native ad template
 * Implements NativeAdViewProvider interface to provide the view implementation
 */
public final class NativeMediumImageAdViewProvider implements NativeAdViewProvider {

    public NativeMediumImageAdViewProvider() {}

    /**
     * Returns null, not an exception, when the ad lacks an asset the template requires, so callers
     * must handle the case where no view is created.
     */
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
        // Required assets are checked in a fixed order: asset id template, body, icon, then
        // call-to-action text. The first missing one ends the method with null before any later
        // builder runs.
        NativeAdTemplates.ClickableAsset assetIdTemplate = NativeAdTemplateFactory.createAssetIdTemplate(nativeAd, onAssetIdClick);
        if (assetIdTemplate == null) {
            return null;
        }

        NativeAdTemplates.TextLabel bodyAsset = NativeAdAssetsKt.buildBodyAsset(nativeAd, onAssetIdClick);
        if (bodyAsset == null) {
            return null;
        }

        NativeAdTemplates.ClickableAsset iconAsset = NativeAdAssetsKt.buildIconAsset(nativeAd, onAssetIdClick);
        if (iconAsset == null) {
            return null;
        }

        NativeAdTemplates.TextAsset calToActionAsset = NativeAdAssetsKt.buildTextAsset(nativeAd, onAssetIdClick);
        if (calToActionAsset == null) {
            return null;
        }

        // Headline, rating and the null-asset click are built here without a null check. Every
        // asset is built once per view, not on each recomposition. With privacy disabled, the
        // template gets null in place of onPrivacyClick.
        return NativeAdComposeViewWrapper.createComposeView(
                context,
                (q_2) ComposableLambdaKt.composableLambdaInstance(
                        -459374721,
                        true,
                        new CreateNativeAdViewContent(
                                assetIdTemplate,
                                bodyAsset,
                                NativeAdAssetsKt.buildHeadlineAsset(nativeAd, onAssetIdClick),
                                iconAsset,
                                NativeAdAssetsKt.buildRatingAsset(nativeAd, onAssetIdClick),
                                calToActionAsset,
                                privacyEnabled ? onPrivacyClick : null,
                                NativeAdAssetsKt.buildNullAssetClick(onAssetIdClick)
                        )
                )
        );
    }

    @Override
    public final void destroy() {
        // No resources to release for Medium Image template.
    }
}
