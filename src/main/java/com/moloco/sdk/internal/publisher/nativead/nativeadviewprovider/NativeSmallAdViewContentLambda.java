/*
 * Supplies the content of the small native ad's compose view. It holds the seven template values
 * the provider chose and, on each run, packs them into a NativeAdTemplates that
 * SponsorTextKt.NativeSmallAd draws with the modifier it receives. It takes part in Compose's
 * skipping, so an unchanged modifier can leave the previous drawing in place.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdTemplates;
import com.moloco.sdk.internal.publisher.nativead.ui.templates.SponsorTextKt;

import ic.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import uc.Function0;
import uc.Function3;

import vc.Intrinsics;
import vc.Lambda;

public final class NativeSmallAdViewContentLambda extends Lambda<Unit> implements Function3<Modifier, Composer, Integer, Unit> {
    /**
     * Body, icon and text are non-null when built by the provider; headline, rating and
     * privacyClick may be null.
     */
    public final NativeAdTemplates.Text $bodyAsset;
    public final NativeAdTemplates.Text $headlineAsset;
    public final NativeAdTemplates.Icon $iconAsset;
    public final Function0<Unit> $nullAssetClick;
    public final Function0<Unit> $privacyClick;
    public final NativeAdTemplates.Rating $ratingAsset;
    public final NativeAdTemplates.ClickableText $textAsset;

    public NativeSmallAdViewContentLambda(NativeAdTemplates.Text bodyAsset, NativeAdTemplates.Text headlineAsset, NativeAdTemplates.Icon iconAsset, NativeAdTemplates.Rating ratingAsset, NativeAdTemplates.ClickableText textAsset, Function0<Unit> privacyClick, Function0<Unit> nullAssetClick) {
        super(3);
        this.$bodyAsset = bodyAsset;
        this.$headlineAsset = headlineAsset;
        this.$iconAsset = iconAsset;
        this.$ratingAsset = ratingAsset;
        this.$textAsset = textAsset;
        this.$privacyClick = privacyClick;
        this.$nullAssetClick = nullAssetClick;
    }

    @Override
    public Unit invoke(Modifier modifier, Composer composer, Integer changed) {
        invoke(modifier, composer, changed.intValue());
        return Unit.a;
    }

    /**
     * The modifier's change state sits in bits 1-3 (mask 14). When the caller leaves those bits
     * zero, the composer compares the modifier and records 4 for changed or 2 for unchanged.
     */
    public final void invoke(@NotNull Modifier it, @Nullable Composer composer, int changed) {
        Intrinsics.e(it, "it");
        if ((changed & 14) == 0) {
            changed |= composer.changed(it) ? 4 : 2;
        }
        // Skips only when bits 1 and 4 are set and bits 0, 3 and 6 are clear. For example, changed
        // = 18 skips, but a changed modifier gives 20, and 20 & 91 = 16, so the ad is drawn again.
        if ((changed & 91) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            // This trace key is the same key the provider registers this lambda under.
            ComposerKt.traceEventStart(-1179933729, changed, -1, "com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeSmallAdViewProvider.createNativeAdView.<anonymous> (NativeSmallAdViewProvider.kt:34)");
        }
        // Only the modifier's bits (changed & 14) are passed on; the templates object is built
        // anew on every run.
        SponsorTextKt.NativeSmallAd(it, new NativeAdTemplates(this.$bodyAsset, this.$headlineAsset, this.$iconAsset, this.$ratingAsset, this.$textAsset, this.$privacyClick, this.$nullAssetClick), composer, changed & 14, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
