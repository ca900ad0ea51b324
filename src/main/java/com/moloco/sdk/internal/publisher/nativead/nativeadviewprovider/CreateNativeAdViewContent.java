/*
 * Composable content for the medium image native ad. It holds the prebuilt template assets and
 * click callbacks, and each time Compose invokes it with a Modifier it packs them into
 * NativeMediumImageParams and renders NativeMediumImageTemplate. NativeMediumImageAdViewProvider
 * wraps an instance in a composable lambda under the key -459374721, the same key this class
 * passes to its trace event.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdTemplates;
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumImageParams;
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumImageTemplate;

import ic.c0_2;

import uc.q_2;

import vc.n_2;
import vc.p_2;

public final class CreateNativeAdViewContent extends p_2 implements q_2 {
    public final /* synthetic */ NativeAdTemplates.ClickableAsset assetId;
    public final /* synthetic */ NativeAdTemplates.TextLabel body;
    public final /* synthetic */ NativeAdTemplates.TextLabel headline;
    public final /* synthetic */ NativeAdTemplates.ClickableAsset icon;
    public final /* synthetic */ NativeAdTemplates.RatingAsset rating;
    public final /* synthetic */ NativeAdTemplates.TextAsset text;
    /**
     * This is null when the provider was called with privacy disabled, and it is handed to the
     * template unchanged.
     */
    public final /* synthetic */ uc.a_2<c0_2> privacyClick;
    public final /* synthetic */ uc.a_2<c0_2> nullAssetClick;

    @Override
    public final Object invoke(Object modifierObject, Object composerObject, Object changedObject) {
        Modifier modifier = (Modifier) modifierObject;
        Composer composer = (Composer) composerObject;
        int changed = ((Number) changedObject).intValue();
        n_2.e(modifier, "it");
        int dirty = changed;
        // The lowest three bits of changed describe the modifier; when they are zero the composer
        // is asked, which sets 4 if the modifier changed and 2 if not.
        if ((changed & 14) == 0) {
            dirty |= composer.changed(modifier) ? 4 : 2;
        }
        // Skips only when the composer allows it and the masked bits equal 18. For example,
        // changed 16 with an unchanged modifier gives dirty 18 and skips, while a changed modifier
        // gives dirty 20, masked to 16, and renders again.
        if (((dirty & 91) == 18) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-459374721, dirty, -1, "com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeMediumImageAdViewProvider.createNativeAdView.<anonymous> (NativeMediumImageAdViewProvider.kt:37)");
            }
            NativeMediumImageTemplate.render(modifier, new NativeMediumImageParams(this.assetId, this.body, this.headline, this.icon, this.rating, this.text, this.privacyClick, this.nullAssetClick), composer, dirty & 14, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        return c0_2.a;
    }

    public CreateNativeAdViewContent(NativeAdTemplates.ClickableAsset assetId, NativeAdTemplates.TextLabel body, NativeAdTemplates.TextLabel headline,
                                     NativeAdTemplates.ClickableAsset icon, NativeAdTemplates.RatingAsset rating,
                                     NativeAdTemplates.TextAsset text, uc.a_2<c0_2> privacyClick,
                                     uc.a_2<c0_2> nullAssetClick) {
        super(3);
        this.assetId = assetId;
        this.body = body;
        this.headline = headline;
        this.icon = icon;
        this.rating = rating;
        this.text = text;
        this.privacyClick = privacyClick;
        this.nullAssetClick = nullAssetClick;
    }
}
