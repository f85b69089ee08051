/*
 * Defines the template contract that NativeAdPresenter calls: it receives the parsed assets, with
 * callbacks for taps, video completion, privacy taps and errors.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import android.content.Context
import android.view.View
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdRenderError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdData
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder

/** Draws a native ad's assets as a View (a template); null when a required asset is missing. */
interface NativeAdViewProvider {
    /**
     * NativeAdPresenter.destroy calls this before it cancels the ad's coroutine scope.
     */
    fun destroy()

    /**
     * onAssetClick gets an asset id, or null for the ad as a whole, as in
     * XenossNativeAd.handleClick. privacyEnabled is true only when the markup has a privacy URL.
     */
    fun createNativeAdView(
        context: Context,
        customUserEventBuilderService: CustomUserEventBuilder,
        assets: NativeAdData,
        onAssetClick: (assetId: Int?) -> Unit,
        onVastCompletionStatus: (isComplete: Boolean) -> Unit,
        privacyEnabled: Boolean,
        viewVisibilityTracker: ViewVisibilityTracker,
        onPrivacyClick: () -> Unit,
        onError: (AdRenderError, updateAdLoadErrorValue: Int) -> Unit
    ): View?
}
