/*
 * Fires VAST tracking requests without waiting for them. Each URL gets its own coroutine on the
 * tracker's IO scope, and reading the response code is what sends the request. Click URLs are
 * first rewritten by CustomUserEventBuilder.build with a Payload of play time and click position,
 * and that call sits inside the coroutine because build suspends.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.Interaction.Payload
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Position
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Sends VAST tracking URLs (HTTP GET) in the background. */
interface VastTracker {
    fun trackUrls(urls: List<String>)

    /** Click URLs carry the user event: play time and click position. */
    fun trackClickUrls(
        urls: List<String>,
        playTimeMillis: Long,
        customUserEventBuilderService: CustomUserEventBuilder,
        position: Position,
    )
}

object VastTrackerFactory {
    fun create(): VastTracker = object : VastTracker {
        // SupervisorJob keeps one failed request from cancelling the tracker's other requests.
        private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

        override fun trackUrls(urls: List<String>) {
            // URLs are not sent in any set order, and an empty list sends nothing.
            urls.forEach { url -> scope.launch { get(url) } }
        }

        override fun trackClickUrls(
            urls: List<String>,
            playTimeMillis: Long,
            customUserEventBuilderService: CustomUserEventBuilder,
            position: Position,
        ) {
            val payload = Payload(playTimeMillis = playTimeMillis, position = position)
            // Every URL of one call shares the same payload.
            urls.forEach { url -> scope.launch { get(customUserEventBuilderService.build(url, payload)) } }
        }

        // A tracking request that fails is dropped: the ad goes on without it.
        private fun get(url: String) = runCatching {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                // Reading responseCode makes the connection send the GET, and the code itself is
                // then thrown away.
                connection.responseCode
            } finally {
                connection.disconnect()
            }
        }
    }
}
