/*
 * Draws the playback control inside a Box, aligned to the bottom centre with 4 dp padding, and
 * crossfades whenever the playing flag changes. Each state is drawn by a PlayPauseIconLambda that
 * captures onClick and this run's dirty flags. INSTANCE is the object that
 * NativeVideoPlaybackControlSingletons wraps.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.animation.CrossfadeKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Dp;

import ic.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import uc.Function0;
import uc.Function5;

import vc.Intrinsics;
import vc.Lambda;

public final class PlaybackControlCrossfadeLambda extends Lambda<Unit> implements Function5<BoxScope, Boolean, Function0<? extends Unit>, Composer, Integer, Unit> {
    public static final PlaybackControlCrossfadeLambda INSTANCE = new PlaybackControlCrossfadeLambda();

    public PlaybackControlCrossfadeLambda() {
        super(5);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Unit invoke(BoxScope scope, Boolean playing, Function0<? extends Unit> onClick, Composer composer, Integer changed) {
        invoke(scope, playing.booleanValue(), (Function0<Unit>) onClick, composer, changed.intValue());
        return Unit.a;
    }

    public final void invoke(@NotNull BoxScope scope, boolean playing, @NotNull Function0<Unit> onClick, @Nullable Composer composer, int changed) {
        int dirty;
        Intrinsics.e(scope, "$this$null");
        Intrinsics.e(onClick, "onClick");
        // The slots are scope under mask 14, playing under 112 and onClick under 896; each is
        // compared only when the caller left its slot zero.
        if ((changed & 14) == 0) {
            dirty = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= composer.changed(playing) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            dirty |= composer.changed(onClick) ? 256 : 128;
        }
        // 1170 needs unchanged flags in all three slots plus bit 1024, and only the caller's
        // changed can supply 1024; bit 0 must also be clear.
        if ((dirty & 5851) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1019496058, dirty, -1, "com.moloco.sdk.internal.publisher.nativead.ui.ComposableSingletons$NativeVideoPlaybackControlUIKt.lambda-1.<anonymous> (NativeVideoPlaybackControlUI.kt:13)");
        }
        // (dirty >> 3) & 14 moves playing's bits from slot 1 to slot 0, the target state. 3072
        // fills the content lambda's slot. The final 4 marks the third argument, passed as null,
        // as defaulted, using the same bit-per-parameter scheme IconImage reads.
        CrossfadeKt.Crossfade(Boolean.valueOf(playing), PaddingKt.padding_3ABfNKs(scope.align(Modifier.Companion_2, Alignment.Companion_2.getBottomCenter()), Dp.constructor_impl(4)), null, ComposableLambdaKt.composableLambda(composer, 1776469658, true, new PlayPauseIconLambda(onClick, dirty)), composer, ((dirty >> 3) & 14) | 3072, 4);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
