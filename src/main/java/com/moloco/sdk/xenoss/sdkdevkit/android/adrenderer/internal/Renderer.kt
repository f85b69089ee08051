/*
 * Renderer only holds a media player and an error reporter; RendererFactory.create just calls its
 * constructor.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import com.moloco.sdk.internal.error.ErrorReporter
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaPlayer

class Renderer(val mediaPlayer: MediaPlayer, val errorReporter: ErrorReporter)

object RendererFactory {
    fun create(mediaPlayer: MediaPlayer, errorReporter: ErrorReporter) = Renderer(mediaPlayer, errorReporter)
}
