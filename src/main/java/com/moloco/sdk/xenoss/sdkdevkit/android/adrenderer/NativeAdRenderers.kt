package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

object NativeAdRenderers {
    /** The native ad of [platformAdBid] (the bid's markup), drawn by [viewProvider]. */
    fun createNativeAdView(
        context: Context,
        customUsrEvtSrv: CustomUserEventBuilder,
        platformAdBid: String,
        viewProvider: NativeAdViewProvider,
        viewVisibilityTracker: ViewVisibilityTracker,
        externalLinkHandler: ExternalLinkHandler,
        persistentHttpRequest: PersistentHttpRequest,
    ): NativeAdPresenter {
        // MainScope runs on the main dispatcher with a SupervisorJob. The presenter cancels it in
        // destroy, which also stops a load still in progress.
        val scope = MainScope()
        // The ad gets the same scope, so the ad's work ends when the presenter is destroyed.
        val ad = XenossNativeAdFactory.create(context, platformAdBid, scope, externalLinkHandler, persistentHttpRequest)
        // The presenter delegates load, clicks and impression to the ad, and adds view creation
        // and destroy.
        return NativeAdPresenter(context, customUsrEvtSrv, ad, scope, viewProvider, viewVisibilityTracker, externalLinkHandler)
    }
}

/** A native ad that, once loaded, builds its view through a [NativeAdViewProvider]. */
class NativeAdPresenter internal constructor(
    private val context: Context,
    private val customUserEventBuilder: CustomUserEventBuilder,
    private val nativeAd: XenossNativeAd,
    private val scope: CoroutineScope,
    private val viewProvider: NativeAdViewProvider,
    private val viewVisibilityTracker: ViewVisibilityTracker,
    private val externalLinkHandler: ExternalLinkHandler,
) : XenossNativeAd by nativeAd {
    /** Hears the video's completion and the view's errors. */
    var adShowListener: NativeAdShowListener? = null

    /** Null until loaded, or when the ad lacks an asset the view needs; asset taps go to [onAssetClick]. */
    fun createView(onAssetClick: (assetId: Int?) -> Unit): View? = nativeAd.nativeAdData()?.let {
        // A new view is built on each call. Completion, error and privacy callbacks read
        // adShowListener when they fire, so a listener set later still hears them. privacyEnabled
        // is true only when the ad has a privacy URL.
        viewProvider.createNativeAdView(
            context, customUserEventBuilder, it, onAssetClick, { done -> adShowListener?.onVastCompletionStatus(done) },
            privacyEnabled = it.privacy != null, viewVisibilityTracker, { it.privacy?.let(externalLinkHandler::open) },
            { error, _ -> adShowListener?.onShowError(error) },
        )
    }

    fun destroy() {
        // After the scope is cancelled it starts nothing new, so a later load fails with
        // CancellationException.
        viewProvider.destroy()
        scope.cancel()
    }
}

/** The frame a native ad's view is shown in. */
class NativeAdSlot(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /** Shows [view] alone in the slot; null empties it. */
    fun show(view: View?) {
        // Any earlier view goes first, so the slot never holds more than one child.
        removeAllViews()
        // Full width; height follows the view's content.
        view?.let { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }
    }
}
