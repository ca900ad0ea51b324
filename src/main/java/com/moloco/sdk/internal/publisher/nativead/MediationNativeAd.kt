/*
 * Wraps one bid-loaded native ad for mediation. load hands the bid JSON to createAdLoad along with
 * a 9-second TIMEOUT, and the loader's callback does the setup. It first tears down the previous
 * bid's state, then builds a renderer on a fresh main scope and keeps the native ad, markup and
 * event listener it yields. The text, rating and image getters read the held ad's template on
 * every call, and return null while no ad is held. The video view is built once and cached, while
 * impressions and clicks go through the native ad and then out to both listeners.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.content.Context
import android.view.View
import com.moloco.sdk.internal.ortb.model.BidNativeMarkup
import com.moloco.sdk.internal.publisher.AdEventListener
import com.moloco.sdk.internal.publisher.AdMarkup
import com.moloco.sdk.internal.publisher.createAdLoad
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeAdTemplateFactory
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.buildBodyAsset
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.buildClickAction
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.buildHeadlineAsset
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.buildIconAsset
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.buildRatingAsset
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.buildTextAsset
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdTemplates
import com.moloco.sdk.internal.services.AdServices
import com.moloco.sdk.internal.services.DeviceInfoProvider
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.publisher.NativeAdForMediation
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.AssetLoader
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.MediaRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.XenossNativeAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.RendererConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreServices
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * The constructor dependencies are reused for every load, while the nullable fields below are
 * per-bid state that clearState resets together.
 */
internal class MediationNativeAd(
    private val context: Context,
    private val adServices: AdServices,
    private val coreServices: CoreServices,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val adUnitId: String,
    private val mediaRenderer: MediaRenderer,
    private val assetLoader: AssetLoader,
    private val persistentTransport: PersistentTransport,
    override val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements,
) : NativeAdForMediation {

    /**
     * Told of impressions and of accepted clicks, and cleared only by destroy, so it survives
     * reloads.
     */
    override var interactionListener: NativeAdForMediation.InteractionListener? = null

    /**
     * Lives until destroy, unlike adScope, which is replaced for each loaded bid.
     */
    private val scope = MainScope()

    /**
     * The lambda runs for each bid the loader accepts and must return the renderer. clearState
     * runs first so the views, VAST ad and scope of an earlier bid are released before new ones
     * are made.
     */
    @JvmField
    internal val adLoad = createAdLoad(
        scope,
        TIMEOUT,
        adUnitId,
    ) { bid ->
        clearState()

        // A per-bid scope lets clearState cancel only this bid's renderer work while the loader's
        // scope keeps running.
        val newAdScope = MainScope()
        adScope = newAdScope

        val adRenderer = AdRendererFactory.create(
            context,
            bid.adm,
            newAdScope,
            assetLoader,
            persistentTransport,
            RendererConfig.DEFAULT,
        )
        xenossNativeAd = adRenderer as XenossNativeAd

        // Both markups stay null when the bid lacks them. The listener reads them through lambdas,
        // so it sees the values the fields hold when an event fires.
        bidNativeMarkup = bid.ext?.nativeMarkup

        adMarkup = bid.customData?.let { nonNullCustomData ->
            AdMarkup(nonNullCustomData)
        }

        adEventListener = AdEventListener(
            null,
            adServices,
            coreServices,
            { bidNativeMarkup },
            { adMarkup },
        )

        adRenderer
    }

    private var adScope: CoroutineScope? = null
    private var vastAd: VastAd? = null
    private var videoContainer: VideoContainer? = null
    private var xenossNativeAd: XenossNativeAd? = null

    private var adMarkup: AdMarkup? = null
    private var bidNativeMarkup: BidNativeMarkup? = null

    private var adEventListener: AdEventListener? = null

    /**
     * Every step is null-guarded, so it is safe with nothing loaded. It leaves scope and
     * interactionListener alone, so a later load can still use them.
     */
    private fun clearState() {
        videoContainer?.apply {
            removeAllViews()
            composeView?.disposeComposition()
            composeView = null
        }
        videoContainer = null
        vastAd?.destroy()
        vastAd = null

        adScope?.let { it.cancel() }
        adScope = null
        xenossNativeAd = null

        adEventListener = null
        bidNativeMarkup = null
        adMarkup = null
    }

    override val isLoaded: Boolean
        get() = adLoad.isLoaded

    /**
     * Each getter rebuilds its asset from the template on every access, with a no-op click
     * callback, just to read one value.
     */
    override val title: String?
        get() = xenossNativeAd?.adData?.template?.let {
            buildBodyAsset(it) { }?.text
        }

    override val sponsorText: String?
        get() = xenossNativeAd?.adData?.template?.let {
            buildHeadlineAsset(it) { }?.text
        }

    override val description: String?
        get() = xenossNativeAd?.adData?.template?.let { template ->
            val description = template.data[6]
            description?.let {
                NativeAdTemplates.TextItem(
                    it.value,
                    buildClickAction(it) {},
                )
            }
        }?.text

    override val callToActionText: String?
        get() = xenossNativeAd?.adData?.template?.let {
            buildTextAsset(it) {}?.text
        }

    override val rating: Float?
        get() = xenossNativeAd?.adData?.template?.let {
            buildRatingAsset(it) { }?.rating
        }

    override val iconUri: String?
        get() = xenossNativeAd?.adData?.template?.let {
            buildIconAsset(it) { }?.uri
        }

    override val mainImageUri: String?
        get() = xenossNativeAd?.adData?.template?.let {
            NativeAdTemplateFactory.createAssetIdTemplate(it) { }?.uri
        }

    override val video: View?
        get() {
            // Once built, the container is reused, so the VAST ad is created and shown at most
            // once per loaded bid until clearState resets it.
            val container = videoContainer
            if (container != null) {
                return container
            }

            // With no ad, template, video map or entry 3, this returns null and caches nothing, so
            // a later call tries again.
            val vastVideo =
                xenossNativeAd
                    ?.adData
                    ?.template
                    ?.videos
                    ?.get(3)
                    ?.let { videoAsset ->
                        videoAsset.vast.let { vastPayload ->
                            VastAdFactory.create(
                                vastPayload,
                                assetLoader,
                                context,
                                coreServices,
                                deviceInfoProvider.isMuted(),
                                false,
                                0,
                                0,
                                0,
                                false,
                                false,
                            )
                        }
                    } ?: return null
            vastAd = vastVideo as VastAd
            vastVideo.show()
            videoContainer =
                VideoContainer(
                    context,
                    vastVideo,
                    mediaRenderer,
                ) {
                    // A tap on the video counts as a click with view id 3, the same key used to
                    // pick the video asset.
                    handleClick(3)
                }

            return videoContainer
        }

    /**
     * With no ad loaded, only the interaction listener is called, since adEventListener is null
     * then too.
     */
    override fun handleImpression() {
        xenossNativeAd?.handleImpression()

        interactionListener?.onImpressionHandled()
        adEventListener?.onAdShowSuccess(createAdInfo(adUnitId))
    }

    override fun handleGeneralAdClick() {
        handleClick(viewId = null)
    }

    override fun handleMainImageClick() {
        handleClick(viewId = 1)
    }

    override fun handleIconClick() {
        handleClick(viewId = 0)
    }

    /**
     * Listeners fire only when the native ad reports the click as handled, and a missing ad counts
     * as not handled. For example, handleIconClick passes 0 and handleGeneralAdClick passes null.
     */
    private fun handleClick(viewId: Int?) {
        val shouldHandleClick = xenossNativeAd?.handleClick(viewId) ?: false
        if (shouldHandleClick) {
            interactionListener?.onGeneralClickHandled()
            adEventListener?.onAdClicked(createAdInfo(adUnitId))
        }
    }

    override fun load(bidResponseJson: String, listener: AdLoad.Listener?) {
        adLoad.load(bidResponseJson, listener)
    }

    /**
     * Cancels the outer scope, clears per-bid state, then drops the interaction listener, which
     * clearState alone keeps.
     */
    override fun destroy() {
        scope.cancel()
        clearState()
        interactionListener = null
    }

    companion object {
        private val TIMEOUT = 9.toDuration(DurationUnit.SECONDS)
    }
}
