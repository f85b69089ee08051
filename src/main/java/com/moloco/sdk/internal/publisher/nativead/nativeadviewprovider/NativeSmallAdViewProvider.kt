/*
 * Builds the small native ad view, which has no video. Title, icon and CTA are required, body and
 * rating are optional, and the result is the small template hosted in a Compose view. The provider
 * keeps no state, so destroy has nothing to release and the method can be called any number of
 * times.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.content.Context
import android.view.View
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeSmall
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdData as NativeSmallData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdViewProvider
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdRenderError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdData
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder

internal class NativeSmallAdViewProvider : NativeAdViewProvider {
    override fun destroy() {}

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
        // Returns null as soon as a required asset is missing, so no view is built for an ad whose
        // title, icon or CTA is absent.
        val title = mapTitleAsset(assets, onAssetClick) ?: return null
        val icon = mapIconAsset(assets, onAssetClick) ?: return null
        val cta = mapSecondaryTextAsset(assets, onAssetClick) ?: return null
        val body = mapBodyAsset(assets, onAssetClick)
        val rating = mapRatingAsset(assets, onAssetClick)
        // This is null when privacy is disabled, and it is the value passed to the template as
        // onClick.
        val privacy = privacyClickIfEnabled(privacyEnabled, onPrivacyClick)
        // Icon taps report a null asset id instead of the icon asset's id.
        val onIconClicked = nullAssetClickHandler(onAssetClick)

        return AdProviderPlatformLayer.Compose(context) {
            NativeSmall(
                it,
                NativeSmallData(
                    title, body, icon, rating, cta,
                    onClick = privacy,
                    onIconClick = onIconClicked
                )
            )
        }
    }
}
