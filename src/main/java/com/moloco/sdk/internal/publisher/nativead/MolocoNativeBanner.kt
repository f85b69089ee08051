/*
 * Provides a native banner view that holds one NativeAdView filling its whole area and passes its
 * work to it. Loading, the loaded and shown state, and the show listener all live in that inner
 * view, and this class adds only the requirements taken from NativeParams and touch reporting.
 * When the inner view parses a bid, the presenter factory turns the bid's adm into a rendered
 * native view through the publisher's view provider.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import com.moloco.sdk.internal.publisher.NativeAdView
import com.moloco.sdk.internal.services.AppLifecycleTracker
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.publisher.NativeBanner
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdRenderers
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdSlot
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import com.safedk.android.analytics.brandsafety.DetectTouchUtils

@SuppressLint("ViewConstructor")
internal class MolocoNativeBanner(
    context: Context,
    appLifecycleTrackerService: AppLifecycleTracker,
    customUserEventBuilderService: CustomUserEventBuilder,
    adUnitId: String,
    isTestMode: Boolean,
    nativeParams: NativeParams,
    viewVisibilityTracker: ViewVisibilityTracker,
    externalLinkHandler: ExternalLinkHandler,
    persistentHttpRequest: PersistentHttpRequest,
) : NativeBanner(context) {

    internal val requirements = nativeParams.requirements

    /**
     * The presenter factory ignores its fifth argument and renders bid.adm with the viewProvider,
     * visibility tracker and persistent request given to this banner, while the context, event
     * service and link handler come from the inner view's call.
     */
    private val adView = NativeAdView(
        context = context,
        appLifecycleTrackerService = appLifecycleTrackerService,
        customUserEventBuilderService = customUserEventBuilderService,
        adUnitId = adUnitId,
        isTestMode = isTestMode,
        externalLinkHandler = externalLinkHandler,
        createAdPresenter = { otherContext, otherCustomUsrEvtSrv, bid, otherExternalLinkHandler, _ ->
            NativeAdRenderers.createNativeAdView(
                context = otherContext,
                customUsrEvtSrv = otherCustomUsrEvtSrv,
                platformAdBid = bid.adm,
                viewProvider = nativeParams.viewProvider,
                viewVisibilityTracker = viewVisibilityTracker,
                externalLinkHandler = otherExternalLinkHandler,
                persistentHttpRequest = persistentHttpRequest,
            )
        },
        createAdShowListener = ::createNativeBannerAdShowListener,
        adSlot = NativeAdSlot(context, null),
    )

    init {
        // Match-parent size makes the inner view fill this banner; it is attached here once, and
        // destroy is the only place that removes it.
        addView(adView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        // The event goes to DetectTouchUtils before normal dispatch, and the result of normal
        // dispatch is returned unchanged.
        DetectTouchUtils.viewOnTouch("com.moloco", this, me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * No listener is stored here: reads and writes go straight to the inner view, so it always
     * holds the latest listener set on this banner.
     */
    override var adShowListener: BannerAdShowListener?
        get() = adView.adShowListener
        set(value) {
            adView.adShowListener = value
        }

    override fun getNativeAdOrtbRequestRequirements(): NativeAdOrtbRequestRequirements.Requirements = requirements

    override fun isLoaded(): Boolean = adView.isLoaded

    override val isViewShown
        get() = adView.isViewShown

    override fun load(bidResponseJson: String, listener: AdLoad.Listener?) {
        adView.load(bidResponseJson, listener)
    }

    override fun destroy() {
        // The inner view is destroyed before it is detached, which leaves this banner with no
        // child; nothing here adds it back.
        adView.destroy()
        removeView(adView)
    }

    class NativeParams(
        internal val viewProvider: NativeAdViewProvider,
        internal val externalLinkHandler: ExternalLinkHandler,
        internal val requirements: NativeAdOrtbRequestRequirements.Requirements,
    )
}
