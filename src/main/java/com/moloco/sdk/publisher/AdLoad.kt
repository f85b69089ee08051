package com.moloco.sdk.publisher

/** What identifies the ad in callbacks. */
data class AdInfo(val adUnitId: String)

/**
 * As a data class, two AdInfo with the same ad unit id are equal.
 */
fun createAdInfo(adUnitId: String) = AdInfo(adUnitId)

/** An ad loaded from a bid response. */
interface AdLoad {
    /** Loads the ad of [bidResponseJson] (OpenRTB); [listener] hears of success or failure. */
    fun load(bidResponseJson: String, listener: Listener?)

    fun isLoaded(): Boolean

    interface Listener {
        fun onAdLoadSuccess(adInfo: AdInfo)
        fun onAdLoadFailed(adInfo: AdInfo, error: String)
    }
}
