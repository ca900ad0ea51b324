/*
 * Four-argument function object that builds a NativeAdRenderer for one bid. The constructor
 * captures the view dependencies, media renderer and transport once. Each invoke casts its
 * arguments to Context, CoreServices, Bid and AssetLoader, and passes them with the captured
 * values through n_2.e. It then gives the bid's adm and these objects to the renderer.
 * NativeBannerView creates one per banner and hands it to BannerImpl.
 */
package com.moloco.sdk.internal.publisher.nativead;

import android.content.Context;

import com.moloco.sdk.internal.ortb.model.Bid;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RendererConfig;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AssetLoader;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.MediaRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdRenderer;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices;
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport;

import uc.r_2;

import vc.n_2;
import vc.p_2;

public final class AdRendererFactory extends p_2 implements r_2{

    public AdRendererFactory(NativeBannerView.ViewDependencies viewDependencies, MediaRenderer mediaRenderer, PersistentTransport persistentTransport) {
        // The 4 passed to super matches the four Object parameters of invoke.
        super(4);
        this.viewDependencies = viewDependencies;
        this.mediaRenderer = mediaRenderer;
        this.persistentTransport = persistentTransport;
    }

    @Override
    public final Object invoke(Object o, Object o1, Object o2, Object o3) {
        // The arguments arrive untyped; a caller passing them in another order fails on these
        // casts with a ClassCastException.
        Context context = (Context) o;
        CoreServices coreServices = (CoreServices) o1;
        Bid bid = (Bid) o2;
        AssetLoader externalLinkHandler = (AssetLoader) o3;
        n_2.e(context, "context");
        n_2.e(coreServices, "customUsrEvtSrv");
        n_2.e(bid, "bid");
        n_2.e(externalLinkHandler, "externalLinkHandler");
        // The AssetLoader argument, not viewDependencies.externalLinkHandler, is the loader that
        // ends up in the renderer.
        String adm = bid.adm;
        NativeAdViewProvider viewProvider = viewDependencies.viewProvider;
        MediaRenderer renderer = mediaRenderer;
        PersistentTransport transport = persistentTransport;
        RendererConfig.Companion companion = RendererConfig.Companion;
        // RendererConfig.Companion itself is what the renderer receives as its impression tracking
        // URL transformer.
        RendererConfig.Companion urlTransformer = RendererConfig.Companion;
        n_2.e(adm, "adm");
        n_2.e(viewProvider, "nativeAdViewProvider");
        n_2.e(renderer, "viewVisibilityTracker");
        n_2.e(transport, "persistentHttpRequest");
        n_2.e(urlTransformer, "impressionTrackingUrlTransformer");
        // The order must match the NativeAdRenderer constructor: context, services, adm, view
        // provider, media renderer, asset loader, transport, transformer.
        return new NativeAdRenderer(context, coreServices, adm, viewProvider, renderer, externalLinkHandler, transport, urlTransformer);
    }

    /**
     * These fields are set once in the constructor and shared by every renderer this factory
     * creates.
     */
    public final NativeBannerView.ViewDependencies viewDependencies;
    public final MediaRenderer mediaRenderer;
    public final PersistentTransport persistentTransport;

}
