/*
 * A native banner that hands its lifecycle to one BannerImpl child, which fills the view. The
 * constructor builds that child with an AdRendererFactory, which turns each bid into a
 * NativeAdRenderer, and with ShowListenerFactory, which wraps show listeners. load, isLoaded, the
 * show listener getter and setter, isViewShown and destroy go to that child. The ORTB request
 * requirements are copied from ViewDependencies at construction and returned as they are.
 */
package com.moloco.sdk.internal.publisher.nativead;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import com.moloco.sdk.internal.publisher.BannerImpl;
import com.moloco.sdk.publisher.AdLoad;
import com.moloco.sdk.publisher.BannerAdShowListener;
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements;
import com.moloco.sdk.publisher.NativeBanner;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AssetLoader;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.MediaRenderer;

import id.j1_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import vc.n_2;

/**
 * Native banner ad view.
 */
@SuppressLint({"ViewConstructor"})
public final class NativeBannerView extends NativeBanner {

    /**
     * Banner view that loads and shows the native ad.
     */

    @NotNull
    public final BannerImpl<NativeAdShowListener> bannerView;

    /**
     * This is used to send the requirements of the native ad to the publisher through the
     * ad object.
     */

    @NotNull
    public final NativeAdOrtbRequestRequirements.Requirements requirements;

    public NativeBannerView(@NotNull Context context, @NotNull com.moloco.sdk.internal.services.AdServices adServiceRef, @NotNull com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices customUsrEventSVC, @NotNull String externalAdUnitId, boolean shouldBackground, @NotNull ViewDependencies viewDependencies, @NotNull MediaRenderer mediaRenderer, @NotNull AssetLoader assetLoader, @NotNull com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport persistentTransport) {
        super(context);
        // The factory receives viewDependencies, mediaRenderer and persistentTransport.
        // assetLoader goes to BannerImpl itself rather than to the factory.
        BannerImpl view = new BannerImpl<>(context, adServiceRef, customUsrEventSVC, externalAdUnitId, shouldBackground, assetLoader, new AdRendererFactory(viewDependencies, mediaRenderer, persistentTransport), ShowListenerFactory.INSTANCE);
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and height, so the inner banner
        // fills this view.
        this.addView(view, -1, -1);
        this.bannerView = view;
        this.requirements = viewDependencies.requirements;
    }

    @Override
    public final void destroy() {
        // The inner banner is destroyed first and only then detached from this view.
        this.bannerView.destroy();
        this.removeView(this.bannerView);
    }

    @Override
    public final boolean isLoaded() {
        // Reads the inner loader's isLoaded flag on each call, so the answer follows that loader's
        // current state.
        return this.bannerView.adLoader.isLoaded;
    }

    @Override
    @Nullable
    public BannerAdShowListener getAdShowListener() {
        // The listener lives in the inner banner; this view keeps no copy, and the setter below
        // writes to the same place.
        return this.bannerView.getAdShowListener();
    }

    @Override
    @NotNull
    public NativeAdOrtbRequestRequirements.Requirements getNativeAdOrtbRequestRequirements() {
        return this.requirements;
    }

    @Override
    @NotNull
    public final j1_2<Boolean> isViewShown() {
        // Returns the inner banner's own j1_2 Boolean holder, not a snapshot.
        return this.bannerView.isViewShown();
    }

    @Override
    public final void load(@NotNull String bidResponseJson, @Nullable AdLoad.Listener adLoadListener) {
        n_2.e(bidResponseJson, "bidResponseJson");
        // The JSON string goes through n_2.e first; a null adLoadListener is forwarded as is.
        this.bannerView.load(bidResponseJson, adLoadListener);
    }

    @Override
    public void setAdShowListener(@Nullable BannerAdShowListener adShowListener) {
        this.bannerView.setAdShowListener(adShowListener);
    }

    // Bundles what the view needs from outside. The view provider reaches each NativeAdRenderer
    // through AdRendererFactory, and the requirements are returned by
    // getNativeAdOrtbRequestRequirements.
    @StabilityInferred(
            parameters = 0
    )
    public static final class ViewDependencies {

        /**
         * Read by AdRendererFactory on every invoke and passed to each renderer it builds.
         */
        @NotNull
        public final NativeAdViewProvider viewProvider;

        /**
         * Handles external links when the user clicks on the ad.
         */
        @NotNull
        public final AssetLoader externalLinkHandler;

        /**
         * Native ad specific params to be sent to the publisher
         */
        @NotNull
        public final NativeAdOrtbRequestRequirements.Requirements requirements;

        public ViewDependencies(@NotNull NativeAdViewProvider viewProvider, @NotNull AssetLoader externalLinkHandler, @NotNull NativeAdOrtbRequestRequirements.Requirements nativeAdOrtbRequestRequirements) {
            // Only the requirements argument is passed to n_2.e; the other two are stored
            // directly.
            n_2.e(nativeAdOrtbRequestRequirements, "nativeAdOrtbRequestRequirements");
            this.viewProvider = viewProvider;
            this.externalLinkHandler = externalLinkHandler;
            this.requirements = nativeAdOrtbRequestRequirements;
        }

    }
}
