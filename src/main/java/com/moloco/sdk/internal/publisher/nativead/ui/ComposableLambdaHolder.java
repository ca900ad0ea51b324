/*
 * Copies ComposableSingletons$PrivacyKt.lambda1 into a public static constant once, during this
 * class's static initialisation, after first loading that holder's INSTANCE.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.runtime.internal.ComposableLambda;

import org.jetbrains.annotations.NotNull;

public final class ComposableLambdaHolder {

    @NotNull
    public static final ComposableLambda LAMBDA;

    static {
        ComposableSingletons$PrivacyKt instance = ComposableSingletons$PrivacyKt.INSTANCE;
        LAMBDA = ComposableSingletons$PrivacyKt.lambda1;
    }
}
