/*
 * Draws the button for one crossfade state of the playback control: a pause icon while playing and
 * a play arrow otherwise. The button is tinted white, labelled "play/pause" and wired to the
 * captured click handler.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.PainterResources_androidKt;

import com.moloco.sdk.R;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ControlButtonKt;

import ic.Unit;

import org.jetbrains.annotations.Nullable;

import uc.Function0;
import uc.Function3;

import vc.Lambda;

public final class PlayPauseIconLambda extends Lambda<Unit> implements Function3<Boolean, Composer, Integer, Unit> {
    public final Function0<Unit> $onClick;
    /**
     * The parent crossfade lambda's dirty flags, read here only to pass on onClick's change state.
     */
    public final int $stable;

    public PlayPauseIconLambda(Function0<Unit> onClick, int stable) {
        super(3);
        this.$onClick = onClick;
        this.$stable = stable;
    }

    @Override
    public Unit invoke(Boolean playing, Composer composer, Integer changed) {
        invoke(playing.booleanValue(), composer, changed.intValue());
        return Unit.a;
    }

    public final void invoke(boolean playing, @Nullable Composer composer, int changed) {
        int dirty = changed;
        // Only the playing flag is tracked here (mask 14); the skip test (dirty & 91) == 18 also
        // needs bit 4 set and bit 0 clear.
        if ((changed & 14) == 0) {
            dirty |= composer.changed(playing) ? 4 : 2;
        }
        if ((dirty & 91) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1776469658, changed, -1, "com.moloco.sdk.internal.publisher.nativead.ui.ComposableSingletons$NativeVideoPlaybackControlUIKt.lambda-1.<anonymous>.<anonymous> (NativeVideoPlaybackControlUI.kt:19)");
        }
        // (stable >> 3) & 112 moves the parent's onClick bits from mask 896 to mask 112, the slot
        // of ControlButton's second argument; for example, 256 becomes 32.
        ControlButtonKt.ControlButton(playing ? PainterResources_androidKt.painterResource(R.drawable.moloco_twotone_pause_24, composer, 0) : PainterResources_androidKt.painterResource(R.drawable.moloco_twotone_play_arrow_24, composer, 0), this.$onClick, null, false, "play/pause", Color.Companion.getWhite_0d7_KjU(), 0L, 0L, null, 0L, composer, 221192 | ((this.$stable >> 3) & 112), 972);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
