/*
 * Holds one shared composable lambda, created when the class loads, that wraps
 * PlaybackControlCrossfadeLambda under key 1019496058, the same key that lambda traces with.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import org.jetbrains.annotations.NotNull;

public final class NativeVideoPlaybackControlSingletons {

    @NotNull
    public static final NativeVideoPlaybackControlSingletons INSTANCE = new NativeVideoPlaybackControlSingletons();

    @NotNull
    public static ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(1019496058, false, PlaybackControlCrossfadeLambda.INSTANCE);
}
