/*
 * Passes the MediaAdRenderer class and a factory-built renderer to the config locator's resolve
 * and returns whatever that yields.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaAdRenderer
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.MediaRendererFactory

object AdRendererProvider : () -> MediaAdRenderer {
    /**
     * The factory renderer is built on every call, before resolve runs, whatever resolve then
     * returns.
     */
    override fun invoke(): MediaAdRenderer =
        ServiceLocator.ConfigLocator.config.resolve(MediaAdRenderer::class.java, MediaRendererFactory.create())
}
