package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdRenderError

/** Hears how the video of a shown ad ended, or that showing it failed. */
interface VastAdShowListener {
    fun onVastCompletionStatus(isComplete: Boolean)
    fun onShowError(error: AdRenderError)
}

/**
 * Native ads report through the same two callbacks as VAST ones.
 */
interface NativeAdShowListener : VastAdShowListener
