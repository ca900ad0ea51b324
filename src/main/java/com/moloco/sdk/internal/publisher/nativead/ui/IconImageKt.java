/*
 * Draws an ad icon as a cropped image clipped to a rounded shape, with an optional click handler.
 * IconImage does the drawing. IconImageSmall fixes the size at 64 dp with 7 dp corners and
 * IconImageMedium at 42 dp with 5 dp corners; both map their change flags onto IconImage's flag
 * layout. Each function computes dirty flags per parameter, skips when nothing changed and the
 * composer allows it, and registers a restart lambda that calls it again with the same arguments.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.unit.Dp;

import ic.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import uc.Function0;
import uc.Function2;

import vc.Intrinsics;
import vc.Lambda;

public final class IconImageKt {

    /**
     * Corner radius 7 dp, used by IconImageSmall; mediumIconShape below uses 5 dp for
     * IconImageMedium.
     */
    @NotNull
    public static final RoundedCornerShape smallIconShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(7));

    @NotNull
    public static final RoundedCornerShape mediumIconShape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(5));

    /**
     * Parameters take 3-bit slots in changed: modifier under mask 14, imageUri 112,
     * roundedCornerShape 896 and onClick 7168, with bit 0 as a force flag. Bits 1, 2, 4 and 8 of
     * defaults mark each parameter as defaulted, but only a defaulted modifier is replaced, by
     * Modifier.Companion_2.
     */
    @Composable
    public static final void IconImage(Modifier modifier, final String imageUri, final RoundedCornerShape roundedCornerShape, final Function0<Unit> onClick, Composer composer, final int changed, final int defaults) {
        int dirty;
        Composer restartComposer = composer.startRestartGroup(-1667627752);
        int defaultModifier = defaults & 1;
        // A defaulted parameter gets both bits of its slot (6, 48, 384 or 3072). Under the skip
        // mask these reduce to the unchanged pattern, for example 6 & 5851 = 2.
        if (defaultModifier != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= restartComposer.changed(imageUri) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= restartComposer.changed(roundedCornerShape) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            dirty |= restartComposer.changed(onClick) ? 2048 : 1024;
        }
        // 1170 = 2 + 16 + 128 + 1024, so the call skips only when all four slots report unchanged
        // and bit 0 is clear. A changed onClick sets 2048 instead of 1024, which leaves 146 after
        // the mask, so the icon is redrawn.
        if ((dirty & 5851) == 1170 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (defaultModifier != 0) {
                modifier = Modifier.Companion_2;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1667627752, dirty, -1, "com.moloco.sdk.internal.publisher.nativead.ui.IconImage (IconImage.kt:52)");
            }
            // The modifier is clipped to the shape before clickableIfNonNull is applied. (dirty >>
            // 3) & 14 moves imageUri's flags from slot 1 to slot 0, because imageUri is the first
            // argument here.
            i.f_2.a(imageUri, "ad icon", ClickableModifierKt.clickableIfNonNull(ClipKt.clip(modifier, roundedCornerShape), onClick), null, null, null, ContentScale.Companion_2.getCrop(), 0.0f, null, 0, restartComposer, ((dirty >> 3) & 14) | 1572912, 952);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // A non-null scope means the composer may rerun this function on its own; the registered
        // lambda repeats the call with the same arguments and defaults.
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final Modifier resolvedModifier = modifier;
            final class RestartIconImage extends Lambda<Unit> implements Function2<Composer, Integer, Unit> {
                RestartIconImage() {
                    super(2);
                }

                @Override
                public Unit invoke(Composer nextComposer, Integer nextChanged) {
                    invoke(nextComposer, nextChanged.intValue());
                    return Unit.a;
                }

                public final void invoke(@Nullable Composer nextComposer, int nextChanged) {
                    // changed | 1 sets the force bit, so a restarted call never matches the skip
                    // pattern and always redraws.
                    IconImageKt.IconImage(resolvedModifier, imageUri, roundedCornerShape, onClick, nextComposer, changed | 1, defaults);
                }
            }
            scope.updateScope(new RestartIconImage());
        }
    }

    /**
     * Fixes IconImage to a 42 dp square with mediumIconShape. The slots are modifier (14),
     * imageUri (112) and onClick (896), tested with mask 731 against 146 in the same way as
     * IconImage.
     */
    @Composable
    public static final void IconImageMedium(@Nullable Modifier modifier, @NotNull final String imageUri, @Nullable final Function0<Unit> onClick, @Nullable Composer composer, final int changed, final int defaults) {
        int dirty;
        Intrinsics.e(imageUri, "imageUri");
        Composer restartComposer = composer.startRestartGroup(-157941878);
        int defaultModifier = defaults & 1;
        if (defaultModifier != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= restartComposer.changed(imageUri) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= restartComposer.changed(onClick) ? 256 : 128;
        }
        if ((dirty & 731) == 146 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (defaultModifier != 0) {
                modifier = Modifier.Companion_2;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-157941878, dirty, -1, "com.moloco.sdk.internal.publisher.nativead.ui.IconImageMedium (IconImage.kt:36)");
            }
            // imageUri keeps its slot (dirty & 112), 384 fills the shape slot because
            // mediumIconShape is a fixed field, and onClick moves from mask 896 to 7168 with a
            // left shift of 3. The modifier slot stays zero because a new sized modifier is
            // passed, so IconImage compares it itself.
            IconImage(SizeKt.size_3ABfNKs(modifier, Dp.constructor_impl(42)), imageUri, mediumIconShape, onClick, restartComposer, (dirty & 112) | 384 | ((dirty << 3) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        // Captured after the default modifier is applied, so a restart passes the resolved
        // modifier.
        final Modifier resolvedModifier = modifier;
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final class RestartIconImageMedium extends Lambda<Unit> implements Function2<Composer, Integer, Unit> {
                RestartIconImageMedium() {
                    super(2);
                }

                @Override
                public Unit invoke(Composer nextComposer, Integer nextChanged) {
                    invoke(nextComposer, nextChanged.intValue());
                    return Unit.a;
                }

                public final void invoke(@Nullable Composer nextComposer, int nextChanged) {
                    IconImageKt.IconImageMedium(resolvedModifier, imageUri, onClick, nextComposer, changed | 1, defaults);
                }
            }
            scope.updateScope(new RestartIconImageMedium());
        }
    }

    /**
     * Works like IconImageMedium, but at 64 dp with smallIconShape.
     */
    @Composable
    public static final void IconImageSmall(@Nullable Modifier modifier, @NotNull final String imageUri, @Nullable final Function0<Unit> onClick, @Nullable Composer composer, final int changed, final int defaults) {
        int dirty;
        Intrinsics.e(imageUri, "imageUri");
        Composer restartComposer = composer.startRestartGroup(56826208);
        int defaultModifier = defaults & 1;
        if (defaultModifier != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (restartComposer.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= restartComposer.changed(imageUri) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= restartComposer.changed(onClick) ? 256 : 128;
        }
        if ((dirty & 731) == 146 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (defaultModifier != 0) {
                modifier = Modifier.Companion_2;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(56826208, dirty, -1, "com.moloco.sdk.internal.publisher.nativead.ui.IconImageSmall (IconImage.kt:20)");
            }
            // Flags are passed on as in IconImageMedium: imageUri in place, 384 for the fixed
            // shape, and onClick shifted from 896 to 7168.
            IconImage(SizeKt.size_3ABfNKs(modifier, Dp.constructor_impl(64)), imageUri, smallIconShape, onClick, restartComposer, (dirty & 112) | 384 | ((dirty << 3) & 7168), 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        final Modifier resolvedModifier = modifier;
        ScopeUpdateScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            final class RestartIconImageSmall extends Lambda<Unit> implements Function2<Composer, Integer, Unit> {
                RestartIconImageSmall() {
                    super(2);
                }

                @Override
                public Unit invoke(Composer nextComposer, Integer nextChanged) {
                    invoke(nextComposer, nextChanged.intValue());
                    return Unit.a;
                }

                public final void invoke(@Nullable Composer nextComposer, int nextChanged) {
                    // Reruns with the force bit set, like the other restart lambdas here.
                    IconImageKt.IconImageSmall(resolvedModifier, imageUri, onClick, nextComposer, changed | 1, defaults);
                }
            }
            scope.updateScope(new RestartIconImageSmall());
        }
    }
}
