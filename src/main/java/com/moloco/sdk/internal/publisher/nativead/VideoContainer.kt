/*
 * Wraps a VastAd in a view. A TextureView hands the ad a Surface when its texture appears and
 * takes the surface back when the texture is destroyed. On-screen visibility starts or pauses
 * playback, and a tap goes to the ad and then to the owner's callback. disposeView must be called
 * before the container is dropped, because the visibility collection otherwise keeps running on
 * its main scope.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.VastAd
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Shows [vastAd]'s video, playing while on screen; a tap goes to [onClick]. */
@SuppressLint("ViewConstructor")
internal class VideoContainer(
    context: Context,
    private val vastAd: VastAd,
    viewVisibilityTracker: ViewVisibilityTracker,
    onClick: () -> Unit,
) : FrameLayout(context) {
    private val scope = MainScope()

    init {
        addView(TextureView(context).apply {
            surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) =
                    vastAd.setSurface(Surface(texture))

                override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
                    vastAd.setSurface(null)
                    // Returning true lets the TextureView release the SurfaceTexture itself.
                    return true
                }

                override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}
                override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
            }
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setOnClickListener {
            // The ad handles the tap first, and the owner's callback runs after it.
            vastAd.onClick()
            onClick()
        }
        // Each visibility change starts or pauses the video; collection lasts until disposeView
        // cancels the scope.
        viewVisibilityTracker.isVisible(this).onEach { if (it) vastAd.start() else vastAd.pause() }.launchIn(scope)
    }

    /** Stops following visibility and lets go of the video's surface; the ad itself is the owner's to destroy. */
    fun disposeView() {
        scope.cancel()
        vastAd.setSurface(null)
        removeAllViews()
    }
}

