package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import androidx.compose.runtime.Composable

/** Lets a host draw its own composables around an ad's [content]. */
class ContentSlot(private val slot: @Composable (content: @Composable () -> Unit) -> Unit) {
    /**
     * The host's slot must call content, or the ad is never drawn.
     */
    @Composable
    fun invokeWithContent(content: @Composable () -> Unit) = slot(content)
}
