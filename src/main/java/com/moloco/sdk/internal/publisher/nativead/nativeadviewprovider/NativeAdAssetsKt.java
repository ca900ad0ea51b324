/*
 * Turns the asset maps of a native ad into the template values a layout draws. Each builder looks
 * up one fixed key and returns null when that asset is absent. Icon, body, headline and rating get
 * their click action from buildClickAction, which reports the asset's id to the shared
 * onAssetIdClick callback; the text builder attaches its own action. buildNullAssetClick reports a
 * click with no id, and privacyClickIfEnabled passes the privacy callback through only when
 * enabled.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider;

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdTemplates;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAd;

import ic.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import uc.Function0;
import uc.Function1;

import vc.Intrinsics;
import vc.Lambda;

public final class NativeAdAssetsKt {
    /**
     * Reads the data asset under key 7. For example, "abc" gives 0.0f whether the check below
     * rejects it or parsing throws, while "4.5" gives 4.5f once the check accepts it. The rating
     * is clickable only when the asset has a link.
     */
    @Nullable
    public static final NativeAdTemplates.Rating buildRatingAsset(@NotNull NativeAd nativeAd, @NotNull final Function1<? super Integer, Unit> onAssetIdClick) {
        Intrinsics.e(nativeAd, "<this>");
        Intrinsics.e(onAssetIdClick, "onAssetIdClick");
        NativeAdAssets.Data ratingData = nativeAd.dataAssets.get(7);
        if (ratingData == null) {
            return null;
        }
        String value = ratingData.value;
        Intrinsics.e(value, "<this>");
        // a value that is not a valid float counts as a rating of 0
        Float rating = null;
        try {
            if (dd.g_2.a.a(value)) {
                rating = Float.parseFloat(value);
            }
        } catch (NumberFormatException ignored) {
        }
        return new NativeAdTemplates.Rating(rating != null ? rating.floatValue() : 0.0f, buildClickAction(ratingData, onAssetIdClick));
    }

    /**
     * When the asset has a link, returns an action that calls onAssetIdClick with the asset's id
     * each time it runs; the id is read from the same asset object at click time.
     */
    @Nullable
    public static final Function0<Unit> buildClickAction(@NotNull final NativeAdAssets asset, @NotNull final Function1<? super Integer, Unit> onAssetIdClick) {
        Intrinsics.e(asset, "<this>");
        Intrinsics.e(onAssetIdClick, "onAssetIdClick");
        final class AssetClick extends Lambda<Unit> implements Function0<Unit> {
            AssetClick() {
                super(0);
            }

            @Override
            public Unit invoke() {
                onAssetIdClick.invoke(asset.id);
                return Unit.a;
            }
        }
        // assets without a link are not clickable
        if (asset.link == null) {
            return null;
        }
        return new AssetClick();
    }

    /**
     * Reads the data asset under key 8. Unlike the other builders, this one attaches the click
     * action whether or not the asset has a link.
     */
    @Nullable
    public static final NativeAdTemplates.ClickableText buildTextAsset(@NotNull NativeAd nativeAd, @NotNull final Function1<? super Integer, Unit> onAssetIdClick) {
        Intrinsics.e(onAssetIdClick, "onAssetIdClick");
        final NativeAdAssets.Data textData = nativeAd.dataAssets.get(8);
        final class TextAssetClick extends Lambda<Unit> implements Function0<Unit> {
            TextAssetClick() {
                super(0);
            }

            @Override
            public Unit invoke() {
                // An instance is created only after the null check below, so textData is never
                // null when this runs.
                onAssetIdClick.invoke(textData.id);
                return Unit.a;
            }
        }
        if (textData == null) {
            return null;
        }
        return new NativeAdTemplates.ClickableText(textData.value, new TextAssetClick());
    }

    /**
     * Never returns null: the action always calls onAssetIdClick with a null id instead of an
     * asset id.
     */
    @Nullable
    public static final Function0<Unit> buildNullAssetClick(@NotNull final Function1<? super Integer, Unit> onAssetIdClick) {
        Intrinsics.e(onAssetIdClick, "onAssetIdClick");
        final class NullAssetClick extends Lambda<Unit> implements Function0<Unit> {
            NullAssetClick() {
                super(0);
            }

            @Override
            public Unit invoke() {
                onAssetIdClick.invoke(null);
                return Unit.a;
            }
        }
        return new NullAssetClick();
    }

    /**
     * Returns the given callback itself, not a wrapper; with enabled false the result is null even
     * though onPrivacyClick is non-null.
     */
    @Nullable
    public static final Function0<Unit> privacyClickIfEnabled(boolean enabled, @NotNull Function0<Unit> onPrivacyClick) {
        Intrinsics.e(onPrivacyClick, "onPrivacyClick");
        if (enabled) {
            return onPrivacyClick;
        }
        return null;
    }

    /**
     * The icon comes from the image asset under key 0 and uses the image's value.
     */
    @Nullable
    public static final NativeAdTemplates.Icon buildIconAsset(@NotNull NativeAd nativeAd, @NotNull Function1<? super Integer, Unit> onAssetIdClick) {
        Intrinsics.e(onAssetIdClick, "onAssetIdClick");
        NativeAdAssets.Image image = nativeAd.imageAssets.get(0);
        if (image == null) {
            return null;
        }
        return new NativeAdTemplates.Icon(image.value, buildClickAction(image, onAssetIdClick));
    }

    /**
     * The body comes from the text assets under key 4, not from the data assets that headline and
     * rating use.
     */
    @Nullable
    public static final NativeAdTemplates.Text buildBodyAsset(@NotNull NativeAd nativeAd, @NotNull Function1<? super Integer, Unit> onAssetIdClick) {
        Intrinsics.e(onAssetIdClick, "onAssetIdClick");
        NativeAdAssets.Text text = nativeAd.textAssets.get(4);
        if (text == null) {
            return null;
        }
        return new NativeAdTemplates.Text(text.value, buildClickAction(text, onAssetIdClick));
    }

    /**
     * The headline comes from the data asset under key 5; a missing headline yields null, and the
     * small-ad provider accepts that.
     */
    @Nullable
    public static final NativeAdTemplates.Text buildHeadlineAsset(@NotNull NativeAd nativeAd, @NotNull Function1<? super Integer, Unit> onAssetIdClick) {
        Intrinsics.e(nativeAd, "<this>");
        Intrinsics.e(onAssetIdClick, "onAssetIdClick");
        NativeAdAssets.Data headlineData = nativeAd.dataAssets.get(5);
        if (headlineData == null) {
            return null;
        }
        return new NativeAdTemplates.Text(headlineData.value, buildClickAction(headlineData, onAssetIdClick));
    }
}
