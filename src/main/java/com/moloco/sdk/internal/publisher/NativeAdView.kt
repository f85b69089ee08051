/*
 * Hosts a native ad inside a FrameLayout. A load parses the bid response through the
 * AdLoaderFactory loader, which calls recreateAd to tear down any previous ad and to build a new
 * presenter and tracking session. After a successful load, show() asks the presenter for a view,
 * puts it in the slot, then reports the impression and the success. Clicks travel from the view's
 * assets through onAssetClick to the presenter, then the session, then the listener. presenter and
 * session are replaced on each load and cleared by destroyAd; destroy also cancels the main-thread
 * scope.
 */
package com.moloco.sdk.internal.publisher

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout
import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.internal.services.AppLifecycleTracker
import com.moloco.sdk.publisher.AdInfo
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdPresenter
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdSlot
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdRenderError
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * Loads a bid response into the ad that [createAdPresenter] makes of its bid, then shows the ad's
 * view in [adSlot] and tells [adShowListener]. The presenter also gets [isTestMode].
 */
@SuppressLint("ViewConstructor")
internal class NativeAdView(
    context: Context,
    private val appLifecycleTrackerService: AppLifecycleTracker,
    private val customUserEventBuilderService: CustomUserEventBuilder,
    adUnitId: String,
    private val isTestMode: Boolean,
    private val externalLinkHandler: ExternalLinkHandler,
    private val createAdPresenter: (Context, CustomUserEventBuilder, Bid, ExternalLinkHandler, isTestMode: Boolean) -> NativeAdPresenter,
    private val createAdShowListener: (VastAdShowListener) -> NativeAdShowListener,
    private val adSlot: NativeAdSlot,
) : FrameLayout(context) {
    /**
     * Set this before loading to hear show results; show() and onAssetClick read it at the moment
     * they report.
     */
    var adShowListener: BannerAdShowListener? = null
    /**
     * True from the moment the ad's view is placed in the slot until destroyAd clears it.
     */
    var isViewShown = false
        private set
    val isLoaded get() = adLoad.isLoaded()

    private val adInfo = createAdInfo(adUnitId)
    private val scope = MainScope()
    private var presenter: NativeAdPresenter? = null
    private var session: AdEventListener? = null
    /**
     * No asset ids are required and no event types are tracked at impression, so the session sends
     * only click trackers.
     */
    private val noRequirements = AdRequirements(emptySet(), emptySet())
    /**
     * A load gets 9 seconds before it fails with a timeout; it runs on the main scope, so
     * destroy() stops it.
     */
    private val adLoad = AdLoaderFactory.create(scope, 9.seconds, adUnitId, ::recreateAd, noRequirements)

    init {
        addView(adSlot, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
    }

    private fun recreateAd(bid: Bid): NativeAdPresenter {
        // The previous presenter and session are dropped first, so only the new ad's presenter and
        // session remain.
        destroyAd()
        // The providers read the bid at each event rather than once; the viewable-impression type
        // is null.
        session = NativeAdSession(
            null, appLifecycleTrackerService, customUserEventBuilderService, { bid.markup()?.assets() },
            { bid.trackers()?.let { EventTrackers(it, bid.trackerTypes()) } }, noRequirements
        )
        // The presenter is stored here before the loader loads it, and show() later reads it from
        // this field.
        return createAdPresenter(context, customUserEventBuilderService, bid, externalLinkHandler, isTestMode)
            .also { presenter = it }
    }

    /** Shows the ad as soon as it has loaded. */
    fun load(bidResponseJson: String, listener: AdLoad.Listener?) = adLoad.load(bidResponseJson, object : AdLoad.Listener {
        override fun onAdLoadSuccess(adInfo: AdInfo) {
            listener?.onAdLoadSuccess(adInfo)
            // show() runs after the caller's listener, so the caller hears of the load before any
            // show callbacks fire.
            show()
        }

        override fun onAdLoadFailed(adInfo: AdInfo, error: String) {
            listener?.onAdLoadFailed(adInfo, error)
        }
    })

    private fun show() {
        // Nothing is shown if destroyAd cleared the presenter in between.
        val presenter = presenter ?: return
        // Render errors from the presenter become show failures for adShowListener; the completion
        // status is ignored.
        presenter.adShowListener = createAdShowListener(object : VastAdShowListener {
            override fun onVastCompletionStatus(isComplete: Boolean) {}
            override fun onShowError(error: AdRenderError) {
                adShowListener?.onAdShowFailed(adInfo, error.toString())
            }
        })
        // A null view means a needed asset is missing: the failure is reported, and nothing is
        // placed or tracked.
        val view = presenter.createView(::onAssetClick)
            ?: return run { adShowListener?.onAdShowFailed(adInfo, "The ad lacks an asset its view needs") }
        adSlot.show(view)
        isViewShown = true
        // Impression tracking and the session's trackers run only after the view is in the slot,
        // and the listener hears last.
        presenter.trackImpression()
        session?.onAdShowSuccess(adInfo)
        adShowListener?.onAdShowSuccess(adInfo)
    }

    private fun onAssetClick(assetId: Int?) {
        // Only a click that the presenter reports as handled is passed on to the session and the
        // listener.
        if (presenter?.handleClick(assetId) != true) return
        session?.onAdClicked(adInfo)
        adShowListener?.onAdClicked(adInfo)
    }

    private fun destroyAd() {
        presenter?.destroy()
        presenter = null
        session = null
        // Empties the slot so that no stale view stays on screen.
        adSlot.show(null)
        isViewShown = false
    }

    fun destroy() {
        // Cancelling first keeps a load in progress from calling recreateAd or show after
        // teardown.
        scope.cancel()
        destroyAd()
    }
}
