package com.moloco.sdk.internal.publisher

import com.moloco.sdk.internal.ortb.model.Bid
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.createAdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdLoad as XenossAdLoad
import kotlin.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

/** What the ads ask of a bid: the asset ids it must hold, and the event types whose trackers are sent. */
internal class AdRequirements(val requiredAssetIds: Set<Int>, val trackedEvents: Set<Int>)

internal object AdLoaderFactory {
    /** Loads the first bid of a bid response into the ad that [recreateRenderingAd] makes of it. */
    fun create(
        scope: CoroutineScope,
        timeout: Duration,
        adUnitId: String,
        recreateRenderingAd: (Bid) -> XenossAdLoad,
        requirements: AdRequirements,
    ): AdLoad = object : AdLoad {
        private var ad: XenossAdLoad? = null
        private var job: Job? = null

        override fun isLoaded() = ad?.isLoaded == true

        // A new load replaces the one in progress.
        override fun load(bidResponseJson: String, listener: AdLoad.Listener?) {
            // Cancelling the old job and clearing ad keeps isLoaded false until the new load
            // succeeds.
            job?.cancel()
            ad = null
            job = scope.launch {
                val error = loadBid(bidResponseJson)
                // A fresh AdInfo is made for each load, and the listener is called on the scope's
                // dispatcher.
                val adInfo = createAdInfo(adUnitId)
                if (error == null) listener?.onAdLoadSuccess(adInfo) else listener?.onAdLoadFailed(adInfo, error)
            }
        }

        private suspend fun loadBid(json: String): String? {
            val bid = Bid.parse(json) ?: return "No bid in the response"
            val assets = bid.markup()?.assets() ?: return "No native markup in the bid"
            // Fails on the first required id that the markup lacks; e.g. required {1, 2} with
            // assets {2} reports asset 1.
            requirements.requiredAssetIds.firstOrNull { it !in assets }?.let { return "Required asset $it missing" }
            val renderingAd = recreateRenderingAd(bid)
            // A load that runs past the timeout gives null here and counts as timed out; a false
            // result counts as a failed load.
            val loaded = withTimeoutOrNull(timeout) { renderingAd.load() } ?: return "Load timed out"
            if (!loaded) return "Ad failed to load"
            // ad is set only on success, so isLoaded stays false after any error.
            ad = renderingAd
            return null
        }
    }
}
