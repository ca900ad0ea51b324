/*
 * Draws a 20dp privacy icon from the SDK's moloco_privacy drawable and makes it clickable through
 * ClickableModifierKt.clickableIfNonNull with the caller's handler. Like the text composables, it
 * opens a restart group, builds a dirty mask from the caller's flags and defaults, and draws or
 * skips. It then registers a restart lambda that repeats the call.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.IconKt;
import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Dp;

import com.moloco.sdk.R;

import ic.c0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vc.n_2;

public final class PrivacyIconKt {
    /**
     * onClick is required. Modifier occupies slot 0 (bits 1 to 3) and onClick slot 1 (bits 4 to
     * 6), and bit 0 of defaults selects Modifier.Companion.
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void privacyIcon(@Nullable Modifier modifier, @NotNull final uc.a_2<c0_2> onClick, @Nullable Composer composer, final int changed, final int defaults) {
        int dirty;
        n_2.e(onClick, "onClick");
        Composer composerStartRestartGroup = composer.startRestartGroup(-2024359994);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (composerStartRestartGroup.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // A defaulted onClick slot is marked static with 48; otherwise the composer reports 32 for
        // a new handler or 16 for the same one.
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= composerStartRestartGroup.changed(onClick) ? 32 : 16;
        }
        // Mask 91 keeps bit 0 and the low two bits of both slots, and 18 is 2 | 16, both
        // unchanged. For example, dirty 6 | 16 = 22 gives 22 & 91 = 18, so the call may skip.
        if (((dirty & 91) != 18) || !composerStartRestartGroup.getSkipping()) {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2024359994, changed, -1, "com.moloco.sdk.internal.publisher.nativead.ui.Privacy (Privacy.kt:16)");
            }
            // requiredSize pins the icon to 20dp whatever the parent's constraints, and the click
            // modifier is chained after it.
            Modifier modifierClickableIfNonNull = ClickableModifierKt.clickableIfNonNull(SizeKt.requiredSize_3ABfNKs(modifier, Dp.constructor_impl(20)), onClick);
            // An unspecified tint leaves the drawable's own colours, and "privacy" is the content
            // description reported for accessibility.
            IconKt.Icon_ww6aTOc_3(PainterResources_androidKt.painterResource(R.drawable.moloco_privacy, composerStartRestartGroup, 0), "privacy", modifierClickableIfNonNull, Color.Companion.getUnspecified_0d7_KjU(), composerStartRestartGroup, 3128, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composerStartRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            final Modifier modifier2 = modifier;
            scopeUpdateScopeEndRestartGroup.updateScope(new uc.p_2() {
                @Override
                public Object invoke(Object composer2, Object num) {
                    // The force bit is set so the restarted call redraws.
                    PrivacyIconKt.privacyIcon(modifier2, onClick, (Composer) composer2, changed | 1, defaults);
                    return c0_2.a;
                }
            });
        }
    }
}
