/*
 * Builds the medium native ad view with a video slot. It needs a title, an icon, a CTA and a VAST
 * asset, then creates and starts a VastAd and hosts the medium template in a Compose view. The
 * provider owns at most one VastAd and one main-thread coroutine scope at a time. Each successful
 * call tears down the previous pair before it makes new ones, and destroy releases them. The ad's
 * state flow is collected in that scope and forwarded to the completion and error callbacks, so
 * cancelling the scope stops those callbacks.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.content.Context
import android.view.View
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeMediumTemplate
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdRenderError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.NativeAdErrorCode
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAdState
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

internal class NativeMediumVideoAdViewProvider(private val externalLinkHandler: ExternalLinkHandler) :
    NativeAdViewProvider {

    /**
     * The ad from the latest createNativeAdView call that got past the asset checks; it is kept so
     * that the next call or destroy can release it.
     */
    private var currentAd: VastAd? = null
    /**
     * Scope that collects the current ad's state flow; it is cancelled together with the ad.
     */
    private var scope: CoroutineScope? = null

    /**
     * Sets both fields to null after releasing them, so a repeated call does nothing more.
     */
    override fun destroy() {
        currentAd?.destroy()
        currentAd = null
        scope?.cancel()
        scope = null
    }

    override fun createNativeAdView(
        context: Context,
        customUserEventBuilderService: CustomUserEventBuilder,
        assets: NativeAdData,
        onAssetClick: (assetId: Int?) -> Unit,
        onVastCompletionStatus: (isComplete: Boolean) -> Unit,
        privacyEnabled: Boolean,
        viewVisibilityTracker: ViewVisibilityTracker,
        onPrivacyClick: () -> Unit,
        onError: (AdRenderError, updateAdLoadErrorValue: Int) -> Unit
    ): View? {
        // If any required asset is missing, the method returns null before destroy() runs, so a
        // failed call leaves the earlier ad and scope untouched.
        val title = mapTitleAsset(assets, onAssetClick) ?: return null
        val icon = mapIconAsset(assets, onAssetClick) ?: return null
        val cta = mapSecondaryTextAsset(assets, onAssetClick) ?: return null
        val videoAssetData = assets.vastAssets()[3] ?: return null

        // Releases the earlier ad and cancels its scope, so its state collection cannot fire
        // callbacks while the new view is shown.
        destroy()
        val newScope = MainScope()
        scope = newScope

        val vastAd =
            VastAdFactory.create(
                videoAssetData.value(),
                externalLinkHandler,
                context,
                customUserEventBuilderService,
                true,
                false,
                0,
                0,
                0,
                false,
                false
            )

        currentAd = vastAd
        // Complete and Incomplete report true and false to onVastCompletionStatus. An Error state
        // reports the medium-view VAST load error, and every other state is ignored.
        vastAd.states().onEach {
            when (it) {
                VastAdState.Complete -> onVastCompletionStatus(true)
                is VastAdState.Error -> onError(NativeAdErrorCode.NATIVE_AD_MEDIUM_VIEW_VAST_ASSET_LOAD_ERROR, 3)
                VastAdState.Incomplete -> onVastCompletionStatus(false)
                else -> {}
            }
        }.launchIn(newScope)

        vastAd.start()

        // Body and rating are optional and are passed as null when missing. Icon taps report a
        // null asset id rather than the icon's own id.
        return AdProviderPlatformLayer.Compose(context) {
            NativeMediumTemplate.Content(
                it,
                nativeMediumData = NativeMediumData(
                    media = NativeMediumData.VideoData(
                        vastAd,
                        onClick = wrapAssetClickHandler(videoAssetData, onAssetClick)
                    ),
                    title = title,
                    body = mapBodyAsset(assets, onAssetClick),
                    icon = icon,
                    rating = mapRatingAsset(assets, onAssetClick),
                    cta = cta,
                    privacy = privacyClickIfEnabled(privacyEnabled, onPrivacyClick),
                    onIconClicked = nullAssetClickHandler(onAssetClick)
                ),
                viewVisibilityTracker = viewVisibilityTracker
            )
        }
    }
}
