package com.moloco.sdk.publisher

import android.view.View

/** A native ad whose view a mediation network builds from its assets. */
interface NativeAdForMediation : AdLoad {
    var interactionListener: InteractionListener?

    val title: String?
    val description: String?
    val sponsorText: String?
    val callToActionText: String?
    val iconUri: String?
    val mainImageUri: String?
    val rating: Float?

    /** Plays the ad's video asset; the same view until the ad is reloaded or destroyed. */
    val video: View?

    val nativeAdOrtbRequestRequirements: NativeAdOrtbRequestRequirements.Requirements

    fun handleImpression()
    fun handleGeneralAdClick()
    fun handleIconClick()
    fun handleMainImageClick()
    /**
     * After destroy, the ad's assets and video view are not to be used.
     */
    fun destroy()

    /**
     * There is no callback here for icon or main image clicks.
     */
    interface InteractionListener {
        fun onImpressionHandled()
        fun onGeneralClickHandled()
    }
}
