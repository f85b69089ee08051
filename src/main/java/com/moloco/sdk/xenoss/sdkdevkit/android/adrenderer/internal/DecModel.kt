package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

/**
 * The end card (DEC) shown after a video ad: its links, its skip offset (null when it can't be
 * skipped) and one tracking URL per event.
 */
data class DecModel(
    val linkUrl: String? = null,
    val skipOffset: String? = null,
    val clickThroughUrl: String? = null,
    val companionClickUrl: String? = null,
    val iconClickUrl: String? = null,
    val clickTracking: String? = null,
    val startTracking: String? = null,
    val completeTracking: String? = null,
)
