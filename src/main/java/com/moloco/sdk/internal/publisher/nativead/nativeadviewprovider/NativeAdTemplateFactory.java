/*
 * Builds the clickable template for the native ad asset stored under id 1, pairing its value with
 * a click action from NativeAdAssetsKt.buildClickAction.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider;

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdTemplates;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAd;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets;

import ic.c0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import uc.l_2;

import vc.n_2;

/**
 * Helper functions for native ad templates
 * Provides functions to construct NativeAdTemplates.ClickableAsset based on the provided parameters.
 */
public final class NativeAdTemplateFactory {


    @Nullable
    public static final NativeAdTemplates.ClickableAsset createAssetIdTemplate(
            @NotNull NativeAd nativeAd,
            @NotNull l_2<? super Integer, c0_2> onAssetIdClick
    ) {
        n_2.e(onAssetIdClick, "onAssetIdClick");
        // A missing entry yields null rather than an exception, and
        // NativeMediumImageAdViewProvider treats that null as a reason to create no view.
        NativeAdAssets.Asset asset = nativeAd.assets.get(1);
        return asset != null
                ? new NativeAdTemplates.ClickableAsset(
                asset.value,
                NativeAdAssetsKt.buildClickAction(asset, onAssetIdClick)
        )
                : null;
    }
}
