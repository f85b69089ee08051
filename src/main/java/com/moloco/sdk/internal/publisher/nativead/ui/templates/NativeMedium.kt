/*
 * Lays out a video above the small template. NativeMediumData bundles the video ad with the small
 * template's parts. Content shows the VastAd in a 16:9 VideoContainer, then passes the remaining
 * fields to NativeSmall as a NativeAdData.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.internal.publisher.nativead.VideoContainer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAd

/** The small template's data under a video. */
internal class NativeMediumData(
    val media: VideoData,
    val title: NativeAdData.TextData,
    val body: NativeAdData.TextData?,
    val icon: NativeAdData.IconData,
    val rating: NativeAdData.RatingData?,
    val cta: NativeAdData.CtaData,
    val privacy: (() -> Unit)?,
    val onIconClicked: (() -> Unit)?,
) {
    class VideoData(val vastAd: VastAd, val onClick: (() -> Unit)?)
}

internal object NativeMediumTemplate {
    /** The video (16:9, playing while on screen) above the small template. */
    @Composable
    fun Content(modifier: Modifier, nativeMediumData: NativeMediumData, viewVisibilityTracker: ViewVisibilityTracker) =
        with(nativeMediumData) {
            Column(modifier) {
                // onRelease calls disposeView when Compose drops the view, which stops the
                // visibility collection and frees the surface.
                AndroidView(
                    { VideoContainer(it, media.vastAd, viewVisibilityTracker) { media.onClick?.invoke() } },
                    Modifier.fillMaxWidth().aspectRatio(16f / 9),
                    onRelease = VideoContainer::disposeView
                )
                NativeSmall(data = NativeAdData(title, body, icon, rating, cta, privacy, onIconClicked))
            }
        }
}
