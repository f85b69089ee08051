/*
 * Wraps one native ad for mediation. Loading goes to an AdLoad built over a long-lived load scope
 * with a 9-second timeout. For each bid the loader accepts, it calls recreateXenossNativeAd, which
 * first tears down the previous render scope, video and session, then builds a fresh
 * XenossNativeAd, assets, trackers and a NativeAdSession. The text, icon, image and rating getters
 * re-map the current native ad data on every read and return null until a bid has been rendered.
 * The video view is built lazily and cached until the next reset. Clicks and impressions go to the
 * rendering ad, then to the mediation listener and the session.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.content.Context
import android.view.View
import com.moloco.sdk.internal.ortb.model.AdAssets
import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.publisher.AdEventListener
import com.moloco.sdk.internal.publisher.AdLoaderFactory
import com.moloco.sdk.internal.publisher.EventTrackers
import com.moloco.sdk.internal.publisher.NativeAdSession
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.mapBodyAsset
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.mapIconAsset
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.mapMainImageAsset
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.mapRatingAsset
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.mapSecondaryTextAsset
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.mapSponsorAsset
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.mapTitleAsset
import com.moloco.sdk.internal.services.AppLifecycleTracker
import com.moloco.sdk.internal.services.AudioService
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.NativeAdForMediation
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoad as XenossAdLoad
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.XenossNativeAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.XenossNativeAdFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

internal class MolocoNativeAd(
    private val context: Context,
    private val appLifecycleTracker: AppLifecycleTracker,
    private val customUserEventBuilder: CustomUserEventBuilder,
    private val audioService: AudioService,
    private val adUnitId: String,
    private val viewVisibilityTracker: ViewVisibilityTracker,
    private val externalLinkHandler: ExternalLinkHandler,
    private val persistentHttpRequest: PersistentHttpRequest,
    private val requirements: NativeAdOrtbRequestRequirements.Requirements,
) : NativeAdForMediation {
    // Mediation-facing callback surface from interface
    override var interactionListener: NativeAdForMediation.InteractionListener? = null

    /**
     * Created once per instance and cancelled only in destroy, unlike renderScope, which is
     * replaced for every bid.
     */
    private val loadScope: CoroutineScope = MainScope()

    // Rendering manager + SDK-owned VAST video state
    private var renderScope: CoroutineScope? = null
    /**
     * Null until a bid is rendered and again after resetState; every getter below returns null
     * while it is null.
     */
    private var xenossNativeAd: XenossNativeAd? = null
    /**
     * The video view and vastAd are built together by the video getter and released together in
     * releaseVideo.
     */
    private var videoView: VideoContainer? = null
    private var vastAd: VastAd? = null

    // Moloco publisher state, that is used to track events
    private var adEventListener: AdEventListener? = null

    // Asset wrapper + event tracking from the Bid
    private var assets: AdAssets? = null
    /**
     * Stays null when the bid carries no trackers; the session reads it lazily through its
     * provider lambda.
     */
    private var eventTrackers: EventTrackers? = null

    // The loader entry point used by publishers/mediation
    private val adLoad: AdLoad = AdLoaderFactory.create(
        scope = loadScope,
        timeout = loadTimeout,
        adUnitId = adUnitId,
        recreateRenderingAd = ::recreateXenossNativeAd,
        requirements = requirements.map()
    )

    /**
     * Passed to the loader as recreateRenderingAd and run once per bid. The returned ad becomes
     * the loader's rendering ad, while the fields set here serve the getters and the click and
     * impression handlers.
     */
    private fun recreateXenossNativeAd(bid: Bid): XenossAdLoad {
        // reset old render/session state before creating a new ad
        resetState()

        // create a new render scope
        val scope = MainScope()
        // Kept so that the next resetState or destroy can cancel every coroutine the previous
        // native ad started.
        renderScope = scope

        val nativeAd = XenossNativeAdFactory.create(
            context = context,
            adm = bid.adm,
            coroutineScope = scope,
            externalLinkHandler = externalLinkHandler,
            persistentHttpRequest = persistentHttpRequest,
        )
        xenossNativeAd = nativeAd

        // Null when the bid has no markup; the session then sees no assets.
        assets = bid.markup()?.assets()
        // Trackers are read twice; the wrapper is built only when the first read is non-null.
        eventTrackers = if (bid.trackers() != null) EventTrackers(bid.trackers(), bid.trackerTypes()) else null

        // Create the event listener for this ad
        adEventListener = NativeAdSession(
            viewableImpressionType = null,
            backgroundDetector = appLifecycleTracker,
            customUserEventBuilder = customUserEventBuilder,
            adAssetsProvider = { assets },
            eventTrackersProvider = { eventTrackers },
            requirements = requirements.map()
        )

        // The same instance is stored in xenossNativeAd, so the loader and the getters share one
        // rendering ad.
        return nativeAd
    }

    /**
     * Clearing xenossNativeAd also stops the video getter from rebuilding a view from the old
     * bid's data after a reload.
     */
    private fun resetState() {
        releaseVideo()
        renderScope?.cancel()
        renderScope = null
        xenossNativeAd = null
        adEventListener = null
        assets = null
        eventTrackers = null
    }

    /**
     * Only here is the load scope cancelled; a plain reload calls resetState alone. The listener
     * is cleared last so no mediation callback can fire afterwards.
     */
    override fun destroy() {
        loadScope.cancel()
        resetState()
        interactionListener = null
    }

    // Clicks flow through the ad events system and also tell mediation that an interaction happened
    private fun dispatchClick(clickRegionId: Int?) {
        // With no rendered ad this returns early, so neither listener hears about the click.
        val didHandle = xenossNativeAd?.handleClick(clickRegionId) ?: return
        // A click the rendering ad declines is not reported, for example when no ad behaviour is
        // bound to that region.
        if (!didHandle) return

        // The mediation listener is told first, then the session records the click with ad info
        // for this ad unit.
        interactionListener?.onGeneralClickHandled()
        adEventListener?.onAdClicked(createAdInfo(adUnitId))
    }

    /**
     * The container is disposed before the VAST ad it wraps is destroyed; both are nulled so the
     * next video read builds a fresh pair.
     */
    private fun releaseVideo() {
        videoView?.disposeView()
        videoView = null
        vastAd?.destroy()
        vastAd = null
    }

    // Exposed NativeAd API getters.

    override val callToActionText: String?
        get() = xenossNativeAd
            ?.nativeAdData()
            ?.let { mapSecondaryTextAsset(it) {} }
            ?.text

    /**
     * Like every text getter here, it maps the data anew on each read and passes an empty block to
     * the mapper.
     */
    override val description: String?
        get() = xenossNativeAd
            ?.nativeAdData()
            ?.let { mapBodyAsset(it) {} }
            ?.text

    /**
     * Returns the mapped icon asset's uri rather than any text.
     */
    override val iconUri: String?
        get() = xenossNativeAd
            ?.nativeAdData()
            ?.let { mapIconAsset(it) {} }
            ?.uri

    /**
     * Main image reuses the mapped asset's uri field.
     */
    override val mainImageUri: String?
        get() = xenossNativeAd
            ?.nativeAdData()
            ?.let { mapMainImageAsset(it) {} }
            ?.uri

    /**
     * Returns the constructor value unchanged; load and the session both receive its mapped form.
     */
    override val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements
        get() = requirements

    /**
     * Null when no rating asset maps from the current data.
     */
    override val rating: Float?
        get() = xenossNativeAd
            ?.nativeAdData()
            ?.let { mapRatingAsset(it) {} }
            ?.rating

    override val sponsorText: String?
        get() = xenossNativeAd
            ?.nativeAdData()
            ?.let { mapSponsorAsset(it) {} }
            ?.text

    override val title: String?
        get() = xenossNativeAd
            ?.nativeAdData()
            ?.let { mapTitleAsset(it) {} }
            ?.text

    // Native VAST video, created on first access and rendered through VideoContainer.
    override val video: View?
        get() {
            // Returns the cached view, so the VAST ad is created and prepared at most once per
            // rendered bid.
            videoView?.let { return it }

            // Any missing link in the chain from ad to data to assets to the video entry yields
            // null without caching, so a later read can try again.
            val nativeAd = xenossNativeAd ?: return null
            val nativeAdData = nativeAd.nativeAdData() ?: return null
            val assets = nativeAdData.assets() ?: return null
            // Asset id 3 holds the video
            val videoBeacon = assets[3] ?: return null
            // The video asset's value is used as the VAST creative.
            val creative = videoBeacon.value()

            // Playback starts muted whenever the audio service reports audio disabled.
            val ad = VastAdFactory.create(
                creative = creative,
                externalLinkHandler = externalLinkHandler,
                context = context,
                customUserEventBuilder = customUserEventBuilder,
                muted = !audioService.isAudioEnabled(),
                false,
                0,
                0,
                0,
                false,
                false
            ).also { vastAd = it }
            // The ad is prepared before it is wrapped and returned.
            ad.prepare()

            return VideoContainer(
                context = context,
                vastAd = ad,
                viewVisibilityTracker = viewVisibilityTracker,
                onClick = ::handleVideoViewClick
            ).also { videoView = it }
        }

    /**
     * Region 3 matches the asset id the video getter reads, so video taps count as clicks on that
     * asset.
     */
    private fun handleVideoViewClick() {
        dispatchClick(3)
    }

    // Mediation callbacks - defined in NativeAdForMediation interface
    override fun handleGeneralAdClick() {
        // A null region marks a click on the ad as a whole, while icon uses 0 and main image uses
        // 1.
        dispatchClick(clickRegionId = null)
    }

    override fun handleIconClick() {
        dispatchClick(clickRegionId = 0)
    }

    /**
     * Both listeners are notified even when no ad is rendered; only the tracking call is skipped
     * then.
     */
    override fun handleImpression() {
        xenossNativeAd?.trackImpression()

        interactionListener?.onImpressionHandled()
        adEventListener?.onAdShowSuccess(createAdInfo(adUnitId))
    }

    override fun handleMainImageClick() {
        dispatchClick(clickRegionId = 1)
    }

    /**
     * Load state lives in the loader, not in xenossNativeAd.
     */
    override fun isLoaded(): Boolean = adLoad.isLoaded()

    // Publisher-facing callback surface
    override fun load(
        bidResponseJson: String,
        listener: AdLoad.Listener?
    ) {
        // The loader parses the bid response and, on success, calls recreateXenossNativeAd with
        // the chosen bid.
        adLoad.load(
            bidResponseJson = bidResponseJson,
            listener = listener,
        )
    }

    // Helpers.
    companion object {
        // Timeout for loading an ad
        private val loadTimeout = 9.toDuration(DurationUnit.SECONDS)
    }
}
