/*
 * Provides the text styles for native-ad UI. Four composables take caller text and an optional
 * click handler, one shows a fixed localized sponsored label, and all five forward to
 * NativeAdTextsKt.NativeAdText with a preset size, weight and colour. The static fields fix the
 * two weights and the colour shared by the text-taking composables once, at class load. Each
 * composable follows the same Compose restart protocol: it opens a restart group, folds the
 * caller's change flags and default mask into a dirty mask, then draws or skips. It then closes
 * the group and registers a lambda that repeats the same call when recomposition restarts it.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import com.moloco.sdk.R;

import ic.c0_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vc.n_2;

public final class MiscTextAssetsKt {
    /**
     * Weight 700, used by both title composables.
     */
    @NotNull
    public static final FontWeight boldWeight;
    /**
     * Weight 400, used by the sponsor label and both sponsor-text composables.
     */
    @NotNull
    public static final FontWeight regularWeight;
    /**
     * Packed Color value shared by the four composables that take text; SponsorLabel passes its
     * own colour literal instead.
     */
    public static final long textColor;

    static {
        FontWeight.Companion companion = FontWeight.Companion;
        boldWeight = companion.getW700();
        regularWeight = companion.getW400();
        textColor = ColorKt.Color(4283453520L);
    }

    /**
     * Draws the localized sponsored string at 8sp in regular weight with its own colour and no
     * click handler. Modifier is the only real parameter, so the dirty mask has one slot (bits 1
     * to 3) plus the force bit 0.
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void SponsorLabel(@Nullable Modifier modifier, @Nullable Composer composer, final int changed, final int defaults) {
        int dirty;
        // Every path below, whether it draws or skips, must reach endRestartGroup so the
        // composer's group stack stays balanced.
        Composer composerStartRestartGroup = composer.startRestartGroup(1361412042);
        // Bit 0 of defaults means the caller omitted modifier. Its slot is then marked static (6),
        // and Modifier.Companion is used instead.
        int modifierDefault = defaults & 1;
        // Compose change flags: the modifier is skipped when unchanged and the composer allows skipping
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            // The composer is asked only when the caller left the slot uncertain (bits 1 to 3
            // zero): 4 records a new modifier, 2 an unchanged one.
            dirty = (composerStartRestartGroup.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Mask 11 keeps the force bit and the low two bits of the modifier slot. The body is
        // skipped only when that equals 2 (unchanged, not forced) and the composer permits
        // skipping. A defaulted modifier gives dirty 6, and 6 & 11 = 2, so that case can still
        // skip.
        if ((dirty & 11) != 2 || !composerStartRestartGroup.getSkipping()) {
            Modifier modifier2 = modifierDefault != 0 ? Modifier.Companion : modifier;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1361412042, dirty, -1, "com.moloco.sdk.internal.publisher.nativead.ui.SponsorLabel (MiscTextAssets.kt:43)");
            }
            String strStringResource = StringResources_androidKt.stringResource(R.string.moloco_sponsored, composerStartRestartGroup, 0);
            long sp = TextUnitKt.getSp(8);
            FontWeight fontWeight = regularWeight;
            // 1794432 is 221568 | 1572864: it flags the colour, weight and size slots plus the
            // null onClick slot (slot 6) as static, and only the modifier's own bits pass through.
            // The trailing 8 marks the fourth argument, the 0, as defaulted.
            NativeAdTextsKt.NativeAdText(modifier2, strStringResource, ColorKt.Color(4288059030L), 0, fontWeight, sp, null, composerStartRestartGroup, (dirty & 14) | 1794432, 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // Storing the resolved modifier means the restart lambda captures the value that was
            // actually drawn with.
            modifier = modifier2;
        } else {
            // Nothing changed and skipping is allowed, so the previous output for this group is
            // kept.
            composerStartRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        // A null result means this group has no restart scope to update, so no lambda is
        // registered.
        if (scopeUpdateScopeEndRestartGroup != null) {
            final Modifier modifier3 = modifier;
            scopeUpdateScopeEndRestartGroup.updateScope(new uc.p_2() {
                @Override
                public Object invoke(Object composer2, Object num) {
                    // changed | 1 sets the force bit. Because every skip test keeps bit 0 in its
                    // mask, a restarted call always redraws. Defaults is passed as-is, so omitted
                    // arguments resolve the same way.
                    MiscTextAssetsKt.SponsorLabel(modifier3, (Composer) composer2, changed | 1, defaults);
                    return c0_2.a;
                }
            });
        }
    }

    /**
     * Bold 12sp title in the shared text colour. Modifier, text and onClick occupy slots 0 to 2 of
     * changed, defaults and dirty, with three bits per slot.
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void TitleMedium(@Nullable Modifier modifier, @NotNull final String text, @Nullable final uc.a_2<c0_2> onClick, @Nullable Composer composer, final int changed, final int defaults) {
        int dirtyModifier;
        int dirty;
        Composer composer2;
        n_2.e(text, "text");
        Composer composerStartRestartGroup = composer.startRestartGroup(93565948);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirtyModifier = changed | 6;
        } else if ((changed & 14) == 0) {
            dirtyModifier = (composerStartRestartGroup.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirtyModifier = changed;
        }
        // Slot 1 (text) uses bits 4 to 6: 48 marks it static when defaulted, otherwise 32 means
        // changed and 16 means same.
        if ((defaults & 2) != 0) {
            dirty = dirtyModifier | 48;
            composer2 = composerStartRestartGroup;
        } else if ((changed & 112) == 0) {
            composer2 = composerStartRestartGroup;
            dirty = dirtyModifier | (composer2.changed(text) ? 32 : 16);
        } else {
            composer2 = composerStartRestartGroup;
            dirty = dirtyModifier;
        }
        // Slot 2 (onClick) uses bits 7 to 9, with 384, 256 and 128 playing the same three roles.
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= composer2.changed(onClick) ? 256 : 128;
        }
        // Mask 731 keeps bit 0 and the low two bits of each slot, and 146 is 2 | 16 | 128, every
        // slot unchanged. For example, a default modifier (6), changed text (32) and same onClick
        // (128) give dirty 166; 166 & 731 = 130, so the body runs.
        if (((dirty & 731) != 146) || !composer2.getSkipping()) {
            Modifier modifier2 = modifierDefault != 0 ? Modifier.Companion : modifier;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(93565948, dirty, -1, "com.moloco.sdk.internal.publisher.nativead.ui.TitleMedium (MiscTextAssets.kt:28)");
            }
            long sp = TextUnitKt.getSp(12);
            FontWeight fontWeight = boldWeight;
            long j = textColor;
            // The modifier and text bits keep their positions. The onClick bits move from slot 2
            // to NativeAdText's slot 6 by shifting left 12 and masking with 3670016 (bits 19 to
            // 21). 221568 flags colour, weight and size as static.
            NativeAdTextsKt.NativeAdText(modifier2, text, j, 0, fontWeight, sp, onClick, composer2, (dirty & 14) | 221568 | (dirty & 112) | ((dirty << 12) & 3670016), 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            modifier = modifier2;
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composer2.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            final Modifier modifier3 = modifier;
            scopeUpdateScopeEndRestartGroup.updateScope(new uc.p_2() {
                @Override
                public Object invoke(Object composer4, Object num) {
                    // Re-runs with the captured arguments and the force bit set.
                    MiscTextAssetsKt.TitleMedium(modifier3, text, onClick, (Composer) composer4, changed | 1, defaults);
                    return c0_2.a;
                }
            });
        }
    }

    /**
     * Same flow as TitleMedium but at 15sp bold, so this title renders larger than TitleMedium's
     * 12sp.
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void TitleSmall(@Nullable Modifier modifier, @NotNull final String text, @Nullable final uc.a_2<c0_2> onClick, @Nullable Composer composer, final int changed, final int defaults) {
        int dirtyModifier;
        int dirty;
        Composer composer2;
        n_2.e(text, "text");
        Composer composerStartRestartGroup = composer.startRestartGroup(278499386);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirtyModifier = changed | 6;
        } else if ((changed & 14) == 0) {
            dirtyModifier = (composerStartRestartGroup.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirtyModifier = changed;
        }
        if ((defaults & 2) != 0) {
            dirty = dirtyModifier | 48;
            composer2 = composerStartRestartGroup;
        } else if ((changed & 112) == 0) {
            composer2 = composerStartRestartGroup;
            dirty = dirtyModifier | (composer2.changed(text) ? 32 : 16);
        } else {
            composer2 = composerStartRestartGroup;
            dirty = dirtyModifier;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= composer2.changed(onClick) ? 256 : 128;
        }
        // Skips only when modifier, text and onClick are all unchanged and no force bit is set.
        if (((dirty & 731) != 146) || !composer2.getSkipping()) {
            Modifier modifier2 = modifierDefault != 0 ? Modifier.Companion : modifier;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(278499386, dirty, -1, "com.moloco.sdk.internal.publisher.nativead.ui.TitleSmall (MiscTextAssets.kt:16)");
            }
            long sp = TextUnitKt.getSp(15);
            FontWeight fontWeight = boldWeight;
            long j = textColor;
            NativeAdTextsKt.NativeAdText(modifier2, text, j, 0, fontWeight, sp, onClick, composer2, (dirty & 14) | 221568 | (dirty & 112) | ((dirty << 12) & 3670016), 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            modifier = modifier2;
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composer2.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            final Modifier modifier3 = modifier;
            scopeUpdateScopeEndRestartGroup.updateScope(new uc.p_2() {
                @Override
                public Object invoke(Object composer4, Object num) {
                    MiscTextAssetsKt.TitleSmall(modifier3, text, onClick, (Composer) composer4, changed | 1, defaults);
                    return c0_2.a;
                }
            });
        }
    }

    /**
     * Same flow as the titles, at 12sp in regular weight and the shared text colour.
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void SponsorTextSmall(@Nullable Modifier modifier, @NotNull final String text, @Nullable final uc.a_2<c0_2> onClick, @Nullable Composer composer, final int changed, final int defaults) {
        int dirtyModifier;
        int dirty;
        Composer composer2;
        n_2.e(text, "text");
        Composer composerStartRestartGroup = composer.startRestartGroup(-1732997877);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirtyModifier = changed | 6;
        } else if ((changed & 14) == 0) {
            dirtyModifier = (composerStartRestartGroup.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirtyModifier = changed;
        }
        if ((defaults & 2) != 0) {
            dirty = dirtyModifier | 48;
            composer2 = composerStartRestartGroup;
        } else if ((changed & 112) == 0) {
            composer2 = composerStartRestartGroup;
            dirty = dirtyModifier | (composer2.changed(text) ? 32 : 16);
        } else {
            composer2 = composerStartRestartGroup;
            dirty = dirtyModifier;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= composer2.changed(onClick) ? 256 : 128;
        }
        // The same three-slot skip test as the titles.
        if (((dirty & 731) != 146) || !composer2.getSkipping()) {
            Modifier modifier2 = modifierDefault != 0 ? Modifier.Companion : modifier;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1732997877, dirty, -1, "com.moloco.sdk.internal.publisher.nativead.ui.SponsorTextSmall (MiscTextAssets.kt:55)");
            }
            long sp = TextUnitKt.getSp(12);
            FontWeight fontWeight = regularWeight;
            long j = textColor;
            NativeAdTextsKt.NativeAdText(modifier2, text, j, 0, fontWeight, sp, onClick, composer2, (dirty & 14) | 221568 | (dirty & 112) | ((dirty << 12) & 3670016), 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            modifier = modifier2;
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composer2.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            final Modifier modifier3 = modifier;
            scopeUpdateScopeEndRestartGroup.updateScope(new uc.p_2() {
                @Override
                public Object invoke(Object composer4, Object num) {
                    MiscTextAssetsKt.SponsorTextSmall(modifier3, text, onClick, (Composer) composer4, changed | 1, defaults);
                    return c0_2.a;
                }
            });
        }
    }

    /**
     * Same flow at 10sp in regular weight, smaller than SponsorTextSmall's 12sp.
     */
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void SponsorTextMedium(@Nullable Modifier modifier, @NotNull final String text, @Nullable final uc.a_2<c0_2> onClick, @Nullable Composer composer, final int changed, final int defaults) {
        int dirtyModifier;
        int dirty;
        Composer composer2;
        n_2.e(text, "text");
        Composer composerStartRestartGroup = composer.startRestartGroup(-2133307061);
        int modifierDefault = defaults & 1;
        if (modifierDefault != 0) {
            dirtyModifier = changed | 6;
        } else if ((changed & 14) == 0) {
            dirtyModifier = (composerStartRestartGroup.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirtyModifier = changed;
        }
        if ((defaults & 2) != 0) {
            dirty = dirtyModifier | 48;
            composer2 = composerStartRestartGroup;
        } else if ((changed & 112) == 0) {
            composer2 = composerStartRestartGroup;
            dirty = dirtyModifier | (composer2.changed(text) ? 32 : 16);
        } else {
            composer2 = composerStartRestartGroup;
            dirty = dirtyModifier;
        }
        if ((defaults & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= composer2.changed(onClick) ? 256 : 128;
        }
        if (((dirty & 731) != 146) || !composer2.getSkipping()) {
            Modifier modifier2 = modifierDefault != 0 ? Modifier.Companion : modifier;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2133307061, dirty, -1, "com.moloco.sdk.internal.publisher.nativead.ui.SponsorTextMedium (MiscTextAssets.kt:71)");
            }
            long sp = TextUnitKt.getSp(10);
            FontWeight fontWeight = regularWeight;
            long j = textColor;
            // The flag layout matches the other text-taking composables; only the size literal
            // above differs from SponsorTextSmall.
            NativeAdTextsKt.NativeAdText(modifier2, text, j, 0, fontWeight, sp, onClick, composer2, (dirty & 14) | 221568 | (dirty & 112) | ((dirty << 12) & 3670016), 8);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            modifier = modifier2;
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composer2.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            final Modifier modifier3 = modifier;
            scopeUpdateScopeEndRestartGroup.updateScope(new uc.p_2() {
                @Override
                public Object invoke(Object composer4, Object num) {
                    MiscTextAssetsKt.SponsorTextMedium(modifier3, text, onClick, (Composer) composer4, changed | 1, defaults);
                    return c0_2.a;
                }
            });
        }
    }
}
