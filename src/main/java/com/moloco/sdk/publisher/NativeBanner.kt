package com.moloco.sdk.publisher

import android.content.Context
import android.widget.FrameLayout

/** A banner view that loads a native ad from a bid response and shows it inside itself. */
abstract class NativeBanner(context: Context) : FrameLayout(context), AdLoad {
    /**
     * With no listener set, show outcomes and clicks reach no one.
     */
    abstract var adShowListener: BannerAdShowListener?

    /** True once the loaded ad's view is shown in the banner. */
    abstract val isViewShown: Boolean

    /**
     * The assets and event trackers that the bid request for this banner is to carry.
     */
    abstract fun getNativeAdOrtbRequestRequirements(): NativeAdOrtbRequestRequirements.Requirements

    /** Removes the ad; the banner shows nothing more. */
    abstract fun destroy()
}

/** Hears what becomes of the banner's ad once loaded. */
interface BannerAdShowListener {
    fun onAdShowSuccess(adInfo: AdInfo)
    fun onAdShowFailed(adInfo: AdInfo, error: String)
    fun onAdClicked(adInfo: AdInfo)
}
