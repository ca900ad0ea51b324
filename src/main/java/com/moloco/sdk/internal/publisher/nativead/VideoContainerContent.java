/*
 * Renders the video ad as a Compose lambda that takes a Modifier, a Composer and change flags.
 * Each call builds a black background, a mute button and a playback control. It then hands these,
 * with the ad, the visibility tracker and the close callbacks, to VastAdComposables.adView. The
 * mute button and the playback control are each built inside their own replaceable group, whose
 * start and end calls must stay paired.
 */
package com.moloco.sdk.internal.publisher.nativead;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.PainterResources_androidKt;

import com.moloco.sdk.R;
import com.moloco.sdk.internal.publisher.nativead.ui.ComposableLambdaHolder;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.MediaRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAd;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.AdCallbacks;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.PlaybackControlContent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.PlaybackControlLambdas;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastAdComposables;

import ic.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import uc.Function0;
import uc.Function3;
import uc.u_2;

import vc.Intrinsics;
import vc.Lambda;

public final class VideoContainerContent extends Lambda implements Function3 {
    /**
     * Captured by VideoContainer's constructor; used for all three AdCallbacks slots.
     */
    public final Function0<Unit> val$onClose;
    public final VastAd val$vastAd;
    public final MediaRenderer val$viewVisibilityTracker;

    public VideoContainerContent(Function0<Unit> function0, VastAd vastAd, MediaRenderer mediaRenderer) {
        super(3);
        this.val$onClose = function0;
        this.val$vastAd = vastAd;
        this.val$viewVisibilityTracker = mediaRenderer;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        // Generic entry point that unboxes the third argument and always returns Unit.
        invoke((Modifier) obj, (Composer) obj2, ((Number) obj3).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(@NotNull Modifier modifier, @Nullable Composer composer, int i11) {
        Intrinsics.e(modifier, "modifier");
        // When the modifier's flag bits (mask 14) are unset, the composer is asked, and 4
        // (changed) or 2 (unchanged) is recorded.
        if ((i11 & 14) == 0) {
            i11 |= composer.changed(modifier) ? 4 : 2;
        }
        // Skips the body only when the masked flags equal 18 and the composer reports it may skip;
        // the early return comes before any trace is started.
        if ((i11 & 91) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(326144304, i11, -1, "com.moloco.sdk.internal.publisher.nativead.VideoContainer.videoView.<anonymous> (NativeAdForMediationImpl.kt:252)");
        }
        Color.Companion companion = Color.Companion;
        long backgroundColor = companion.getBlack_0d7_KjU();
        // The same onClose callback fills all three AdCallbacks arguments, so each of those
        // callbacks runs onClose.
        AdCallbacks callbacks = new AdCallbacks(this.val$onClose, this.val$onClose, this.val$onClose);
        // mute button group
        composer.startReplaceableGroup(-314360066);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-314360066, 0, -1, "com.moloco.sdk.internal.publisher.nativead.ui.nativeVideoMuteButton (NativeVideoMuteButton.kt:11)");
        }
        long iconColor = companion.getWhite_0d7_KjU();
        // Builds a white icon button at the bottom-start corner from the volume-off and volume-up
        // drawables.
        u_2 muteButton = VastAdComposables.muteButton(0L, 0L, 0L, Alignment.Companion.getBottomStart(), null, iconColor, PainterResources_androidKt.painterResource(R.drawable.moloco_twotone_volume_off_24, composer, 0), PainterResources_androidKt.painterResource(R.drawable.moloco_twotone_volume_up_24, composer, 0), composer, 152592384, 559);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        ComposableLambda composableLambda = ComposableLambdaHolder.composableLambda;
        ComposableLambda defaultContent = PlaybackControlLambdas.defaultContent;
        // playback control group
        composer.startReplaceableGroup(1756131298);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1756131298, 6, -1, "com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.defaultPlaybackControl (PlaybackControl.kt:28)");
        }
        // Wraps ComposableLambdaHolder.composableLambda in PlaybackControlContent under a fixed
        // key, so the composer can match it across recompositions.
        ComposableLambda playbackControl = ComposableLambdaKt.composableLambda(composer, -1279825651, true, new PlaybackControlContent(composableLambda));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceableGroup();
        // ((i11 << 3) & 112) moves the modifier's flag bits into the slot for adView's second
        // parameter; for example, i11 = 4 gives 32.
        VastAdComposables.adView(this.val$vastAd, modifier, backgroundColor, null, muteButton, null, null, null, callbacks, null, null, (u_2) playbackControl, this.val$viewVisibilityTracker, composer, ((i11 << 3) & 112) | 0x30db0d80, 0, 1024);
        if (ComposerKt.isTraceInProgress()) {
            // Closes the trace opened at the top of this method.
            ComposerKt.traceEventEnd();
        }
    }
}
