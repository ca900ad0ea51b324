/*
 * Builds the view for the small native ad layout. It checks that the ad has the assets this layout
 * needs, turns them into template values and hands a composable content lambda to
 * NativeAdComposeViewWrapper to get an Android view. Every asset click goes to onAssetIdClick, and
 * the privacy click is included only when requested.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider;

import android.content.Context;
import android.view.View;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdTemplates;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.MediaRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAd;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices;

import ic.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import uc.Function0;
import uc.Function1;
import uc.Function2;

import vc.Intrinsics;

public final class NativeSmallAdViewProvider implements NativeAdViewProvider {
    /**
     * The provider keeps no fields, so there is nothing to release here.
     */
    @Override
    public final void destroy() {
    }

    /**
     * Returns null without building a view when body, icon or text is missing. They are checked in
     * that order, and each later builder runs only after the earlier one succeeds.
     */
    @Override
    @Nullable
    public final View createNativeAdView(@NotNull Context context, @NotNull CoreServices customUserEventBuilderService, @NotNull NativeAd nativeAd, @NotNull Function1<? super Integer, Unit> onAssetIdClick, @NotNull Function1<? super Boolean, Unit> onVisibilityChanged, boolean shouldRenderPrivacy, @NotNull MediaRenderer viewVisibilityTracker, @NotNull Function0<Unit> onPrivacyClick, @NotNull Function2<? super com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.RendererError, ? super Integer, Unit> onError) {
        NativeAdTemplates.Text bodyAsset;
        Intrinsics.e(context, "context");
        Intrinsics.e(customUserEventBuilderService, "customUserEventBuilderService");
        Intrinsics.e(viewVisibilityTracker, "viewVisibilityTracker");
        // body, icon and text assets are required for this layout
        bodyAsset = NativeAdAssetsKt.buildBodyAsset(nativeAd, onAssetIdClick);
        if (bodyAsset == null) {
            return null;
        }
        NativeAdTemplates.Icon iconAsset = NativeAdAssetsKt.buildIconAsset(nativeAd, onAssetIdClick);
        if (iconAsset == null) {
            return null;
        }
        NativeAdTemplates.ClickableText textAsset = NativeAdAssetsKt.buildTextAsset(nativeAd, onAssetIdClick);
        if (textAsset == null) {
            return null;
        }
        // Headline and rating are optional and may reach the template as null.
        final NativeAdTemplates.Text headlineAsset = NativeAdAssetsKt.buildHeadlineAsset(nativeAd, onAssetIdClick);
        final NativeAdTemplates.Rating ratingAsset = NativeAdAssetsKt.buildRatingAsset(nativeAd, onAssetIdClick);
        // Same rule as privacyClickIfEnabled: null unless privacy should be rendered.
        final Function0<Unit> privacyClick = shouldRenderPrivacy ? onPrivacyClick : null;
        final Function0<Unit> nullAssetClick = NativeAdAssetsKt.buildNullAssetClick(onAssetIdClick);
        // The group key -1179933729 is the one NativeSmallAdViewContentLambda traces with, and
        // tracking is enabled for it.
        return NativeAdComposeViewWrapper.createComposeView(context, ComposableLambdaKt.composableLambdaInstance(-1179933729, true, new NativeSmallAdViewContentLambda(bodyAsset, headlineAsset, iconAsset, ratingAsset, textAsset, privacyClick, nullAssetClick)));
    }
}
