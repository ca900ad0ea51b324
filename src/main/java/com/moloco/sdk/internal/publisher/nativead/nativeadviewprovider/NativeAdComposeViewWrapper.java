/*
 * Builds a ComposeView whose content is the caller's composable wrapped in MaterialTheme, and both
 * native ad providers create their views through it. createComposeView sets a ThemedContent root
 * under the key 121758266. On each composition that root calls MaterialTheme and passes it a
 * composable lambda built from FullSizeContent around the caller's content, which takes a Modifier
 * and the Composer.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider;

import android.content.Context;

import androidx.compose.material.MaterialThemeKt;
import androidx.compose.runtime.ComposableInferredTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;

import ic.c0_2;

import org.jetbrains.annotations.NotNull;

import uc.q_2;

import vc.n_2;
import vc.p_2;

/**
 * Wrapper helper for creating ComposeView with theme for native ad templates
 */
public final class NativeAdComposeViewWrapper {

    @ComposableInferredTarget(scheme = "[0[0]]")
    @NotNull
    public static final ComposeView createComposeView(
            @NotNull Context context,
            @NotNull q_2<? super Modifier, ? super Composer, ? super Integer, c0_2> content
    ) {
        n_2.e(context, "context");
        n_2.e(content, "content");
        ComposeView view = new ComposeView(context, null, 0, 6, null);
        // Root composable that wraps the content in MaterialTheme
        final class ThemedContent extends p_2 implements uc.p_2 {
            ThemedContent() {
                super(2);
            }

            @Override
            public final Object invoke(Object composerObject, Object changedObject) {
                Composer composer = (Composer) composerObject;
                int code = ((Number) changedObject).intValue();
                // Skips only when the masked bits of code equal 2 and the composer allows
                // skipping; for example, code 2 masks to 2 and may skip, while code 3 masks to 3
                // and runs.
                if ((code & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return c0_2.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(
                            121758266,
                            code,
                            -1,
                            "com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeAdComposeViewWrapper.<anonymous>.<anonymous> (NativeAdComposeViewWrapper.kt:13)"
                    );
                }
                // The default mask 7 sets one bit for each of the three leading null arguments, so
                // MaterialTheme uses its own defaults for them and only the content lambda is
                // supplied.
                MaterialThemeKt.MaterialTheme(
                        null,
                        null,
                        null,
                        (uc.p_2)
                        ComposableLambdaKt.composableLambda(
                                composer,
                                -1783088154,
                                true,
                                new FullSizeContent(content)
                        ),
                        composer,
                        3072,
                        7
                );
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return c0_2.a;
            }
        }
        // The instance key 121758266 matches the one ThemedContent passes to its trace event.
        view.setContent(
                (uc.p_2) ComposableLambdaKt.composableLambdaInstance(
                        121758266,
                        true,
                        new ThemedContent()
                )
        );
        return view;
    }
}
