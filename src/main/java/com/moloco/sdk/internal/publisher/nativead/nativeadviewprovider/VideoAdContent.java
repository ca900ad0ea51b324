/*
 * Composable content for the medium video native ad. It holds the renderer, the video asset, the
 * prebuilt body, icon and call-to-action assets, and the callbacks. On each composition with a
 * Modifier it builds NativeMediumVideoParams and renders NativeMediumVideoTemplate together with
 * viewVisibilityTracker. NativeMediumVideoAdViewProvider wraps it under key 1684208511, the same
 * key used for its trace event.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdTemplates;
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumVideoParams;
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumVideoTemplate;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.MediaRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAd;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssets;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastRenderer;

import ic.c0_2;

import uc.l_2;
import uc.q_2;

import vc.n_2;
import vc.p_2;

public final class VideoAdContent extends p_2 implements q_2 {
    /**
     * This is the same instance the provider stored and started; its lifetime is ended by the
     * provider's destroy, not by this class.
     */
    public final /* synthetic */ VastRenderer adRenderer;
    public final /* synthetic */ NativeAdAssets.VideoAsset videoAsset;
    public final /* synthetic */ l_2<Integer, c0_2> onAssetIdClick;
    public final /* synthetic */ NativeAdTemplates.TextLabel body;
    public final /* synthetic */ NativeAd nativeAd;
    public final /* synthetic */ NativeAdTemplates.ClickableAsset icon;
    public final /* synthetic */ NativeAdTemplates.TextAsset text;
    /**
     * privacyEnabled and onPrivacyClick are kept separately and combined by privacyClickIfEnabled
     * on each composition.
     */
    public final /* synthetic */ boolean privacyEnabled;
    public final /* synthetic */ uc.a_2<c0_2> onPrivacyClick;
    public final /* synthetic */ MediaRenderer viewVisibilityTracker;

    @Override
    public final Object invoke(Object modifierObject, Object composerObject, Object changedObject) {
        Modifier modifier = (Modifier) modifierObject;
        Composer composer = (Composer) composerObject;
        int changed = ((Number) changedObject).intValue();
        n_2.e(modifier, "it");
        int dirty = changed;
        // As in the image content, an unknown modifier state is resolved through the composer,
        // which sets 4 if the modifier changed and 2 if not.
        if ((changed & 14) == 0) {
            dirty |= composer.changed(modifier) ? 4 : 2;
        }
        // For example, changed 16 with an unchanged modifier gives dirty 18, which masks to 18 and
        // skips when the composer allows. A changed modifier gives 20, which masks to 16 and
        // renders.
        if (((dirty & 91) == 18) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1684208511, dirty, -1, "com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeMediumVideoAdViewProvider.createNativeAdView.<anonymous> (NativeMediumVideoAdViewProvider.kt:79)");
            }
            // The video click action, headline, rating, privacy click and null-asset click are
            // rebuilt from nativeAd and the callbacks each time this runs, unlike body, icon and
            // call-to-action, which the provider built once. Only the modifier bits, dirty & 14,
            // are forwarded as changed flags.
            NativeMediumVideoTemplate.render(modifier, new NativeMediumVideoParams(new NativeMediumVideoParams.VideoAdAsset(this.adRenderer, NativeAdAssetsKt.buildClickAction(this.videoAsset, this.onAssetIdClick)), this.body, NativeAdAssetsKt.buildHeadlineAsset(this.nativeAd, this.onAssetIdClick), this.icon, NativeAdAssetsKt.buildRatingAsset(this.nativeAd, this.onAssetIdClick), this.text, NativeAdAssetsKt.privacyClickIfEnabled(this.privacyEnabled, this.onPrivacyClick), NativeAdAssetsKt.buildNullAssetClick(this.onAssetIdClick)), this.viewVisibilityTracker, composer, dirty & 14, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return c0_2.a;
    }

    public VideoAdContent(VastRenderer vastAd, NativeAdAssets.VideoAsset videoData, l_2<? super Integer, c0_2> onAssetIdClick, NativeAdTemplates.TextLabel bodyAsset, NativeAd nativeAd, NativeAdTemplates.ClickableAsset iconAsset, NativeAdTemplates.TextAsset calToAction, boolean privacyEnabled, uc.a_2<c0_2> onPrivacyClick, MediaRenderer viewVisibilityTracker) {
        super(3);
        this.adRenderer = vastAd;
        this.videoAsset = videoData;
        this.onAssetIdClick = (l_2<Integer, c0_2>) onAssetIdClick;
        this.body = bodyAsset;
        this.nativeAd = nativeAd;
        this.icon = iconAsset;
        this.text = calToAction;
        this.privacyEnabled = privacyEnabled;
        this.onPrivacyClick = onPrivacyClick;
        this.viewVisibilityTracker = viewVisibilityTracker;
    }
}
