/*
 * Hosts a native video ad inside a FrameLayout. The constructor prepares the view tree, wraps a
 * VideoContainerContent composable in a ComposeView, and adds that view so it fills the container.
 * The ad, the visibility tracker and the close callback pass straight through to
 * VideoContainerContent, which renders them.
 */
package com.moloco.sdk.internal.publisher.nativead;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.ComposeView;

import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeAdComposeViewWrapper;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.MediaRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewTreeSetup;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAd;

import ic.Unit;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import uc.Function0;
import uc.Function3;

import vc.Intrinsics;

/**
 * The lint check is suppressed because this view has only a custom constructor and cannot be
 * inflated from layout XML.
 */
@SuppressLint({"ViewConstructor"})
public final class VideoContainer extends FrameLayout {

    @Nullable
    public ComposeView composeView;

    public VideoContainer(@NotNull Context context, @NotNull VastAd vastAd, @NotNull MediaRenderer viewVisibilityTracker, @NotNull Function0<Unit> onClose) {
        super(context);
        Intrinsics.e(context, "context");
        Intrinsics.e(viewVisibilityTracker, "viewVisibilityTracker");
        ViewTreeSetup.setUp(this);
        // Key 326144304 matches the one VideoContainerContent traces under.
        ComposeView viewWrapper = NativeAdComposeViewWrapper.createComposeView(context, (Function3) ComposableLambdaKt.composableLambdaInstance(326144304, true, new VideoContainerContent(onClose, vastAd, viewVisibilityTracker)));
        // -1 is MATCH_PARENT for both width and height.
        addView(viewWrapper, new ViewGroup.LayoutParams(-1, -1));
        this.composeView = viewWrapper;
    }
}
