package com.moloco.sdk.internal.ortb.model

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssetMap
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdData
import org.json.JSONObject

/** The assets of a bid's native markup, by id. */
typealias AdAssets = Map<Int, NativeAdAssetMap>

/** A bid of an OpenRTB bid response; its adm holds OpenRTB Native markup. */
class Bid(val adm: String) {
    // Parsed once, when the bid is built, and not again on each markup() call.
    private val markup = NativeAdData.parse(adm)

    /** The parsed adm; null when it is no native markup. */
    fun markup() = markup

    /** The markup's event trackers: URLs, and the event type of each. */
    fun trackers() = markup?.eventTrackers?.map { it.url }
    // In the same order as trackers(), so index i of both describes one tracker.
    fun trackerTypes() = markup?.eventTrackers?.map { it.event }

    companion object {
        /** The first bid of the response; null when there is none or the JSON is broken. */
        fun parse(bidResponseJson: String): Bid? = runCatching {
            // Only the first seat and its first bid are read; a missing key or index throws, and
            // parse returns null.
            val seatBid = JSONObject(bidResponseJson).getJSONArray("seatbid").getJSONObject(0)
            Bid(seatBid.getJSONArray("bid").getJSONObject(0).getString("adm"))
        }.getOrNull()
    }
}
