/*
 * Plays one VAST video with Android's MediaPlayer and sends its VAST tracking. prepare()
 * pull-parses the XML into Vast, picks one media file and prepares the player asynchronously, and
 * the player's listeners then move the StateFlow to Ready, Complete or Error. start() and pause()
 * record whether playback is wanted, so a start() during preparation plays once the player is
 * ready. Impressions and start tracking go out on the first play, complete tracking on completion,
 * and click tracking on a tap.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

import android.content.Context
import android.media.MediaPlayer
import android.util.Xml
import android.view.Surface
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTrackerFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.Interaction.Payload
import kotlin.math.abs
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.xmlpull.v1.XmlPullParser

object VastAdFactory {
    /**
     * [creative] is the VAST XML. Of its media files, the one nearest [preferredWidth] x
     * [preferredHeight] within [maxBitrateKbps] is played (0: no preference). A tap opens the
     * click-through only when [openClickThrough]; [autoStart] plays once ready, without start().
     */
    @Suppress("UNUSED_PARAMETER")
    fun create(
        creative: String,
        externalLinkHandler: ExternalLinkHandler,
        context: Context,
        customUserEventBuilder: CustomUserEventBuilder,
        muted: Boolean,
        loop: Boolean,
        preferredWidth: Int,
        preferredHeight: Int,
        maxBitrateKbps: Int,
        openClickThrough: Boolean,
        autoStart: Boolean,
    ): VastAd = object : VastAd {
        private val state = MutableStateFlow<VastAdState>(VastAdState.Idle)
        private val player = MediaPlayer()
        private val tracker: VastTracker = VastTrackerFactory.create()
        private val scope = MainScope()
        private var vast: Vast? = null
        // start() sets this and pause() clears it, and the prepared listener reads it, so
        // autoStart or an early start() plays without a second call.
        private var startWanted = autoStart
        // Keeps impression and start tracking from being sent again on resume.
        private var started = false
        // Set before release(), so a setSurface() that comes late does not reach a released
        // player.
        private var released = false

        override fun states() = state

        override fun prepare() {
            // Only Idle goes on, so an ad prepares at most once and a failed ad stays in Error.
            if (state.value != VastAdState.Idle) return
            val vast = runCatching { Vast.parse(creative) }.getOrNull()
            // Example with preferred 640x360: a 1280x720 file scores 640+360 = 1000 and a 640x480
            // file scores 0+120 = 120, so the second wins. On a tie the first in document order
            // wins, and maxBitrateKbps 0 skips the bitrate filter. A parse failure or no fitting
            // file ends in Error.
            val media = vast?.media
                ?.filter { maxBitrateKbps == 0 || it.bitrate <= maxBitrateKbps }
                ?.minByOrNull { abs(it.width - preferredWidth) + abs(it.height - preferredHeight) }
                ?: return run { state.value = VastAdState.Error("No media file in the VAST") }
            this.vast = vast
            state.value = VastAdState.Preparing
            player.setOnPreparedListener {
                state.value = VastAdState.Ready
                // Calls start() again now that the state is Ready, and this second call is the one
                // that plays.
                if (startWanted) start()
            }
            player.setOnCompletionListener {
                state.value = VastAdState.Complete
                tracker.trackUrls(vast.tracking("complete"))
            }
            player.setOnErrorListener { _, what, extra ->
                state.value = VastAdState.Error("Player error $what/$extra")
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and no complete tracking is sent.
                true
            }
            player.isLooping = loop
            if (muted) player.setVolume(0f, 0f)
            // If setDataSource or prepareAsync throws, the ad goes to Error instead of staying in
            // Preparing.
            runCatching {
                player.setDataSource(media.url)
                player.prepareAsync()
            }.onFailure { state.value = VastAdState.Error(it.toString()) }
        }

        override fun start() {
            startWanted = true
            // From Idle this begins preparing and the check below returns, and the prepared
            // listener later calls back in here.
            prepare()
            // Only Ready or Paused can move to Playing.
            if (state.value != VastAdState.Ready && state.value != VastAdState.Paused) return
            player.start()
            state.value = VastAdState.Playing
            if (!started) {
                started = true
                vast?.let { tracker.trackUrls(it.impressions + it.tracking("start")) }
            }
        }

        override fun pause() {
            // Cleared even when not playing, so a pause during preparation cancels a pending
            // autoStart or start().
            startWanted = false
            if (state.value != VastAdState.Playing) return
            player.pause()
            state.value = VastAdState.Paused
        }

        // A view may let go of its surface after the ad is destroyed.
        override fun setSurface(surface: Surface?) {
            if (!released) player.setSurface(surface)
        }

        override fun onClick() {
            val vast = vast ?: return
            if (!openClickThrough) return
            val payload = Payload(playTimeMillis = player.currentPosition.toLong())
            // build suspends, hence the coroutine. It runs on MainScope, which destroy() cancels,
            // and the click-through below opens without waiting for it.
            scope.launch { tracker.trackUrls(vast.clickTracking.map { customUserEventBuilder.build(it, payload) }) }
            vast.clickThrough?.let(externalLinkHandler::open)
        }

        override fun destroy() {
            // Complete and Error stay as they are, and every other state, Idle included, becomes
            // Incomplete.
            if (state.value !is VastAdState.Error && state.value != VastAdState.Complete) state.value = VastAdState.Incomplete
            scope.cancel()
            released = true
            player.release()
        }
    }
}

/** What the ad reads of the VAST XML (an inline ad; wrappers are not followed). */
private class Vast(
    val media: List<MediaFile>,
    val impressions: List<String>,
    val events: List<Pair<String, String>>,
    val clickThrough: String?,
    val clickTracking: List<String>,
) {
    class MediaFile(val url: String, val width: Int, val height: Int, val bitrate: Int)

    /**
     * Returns every URL whose Tracking event attribute matches, in document order, or an empty
     * list if none match.
     */
    fun tracking(event: String) = events.filter { it.first == event }.map { it.second }

    companion object {
        fun parse(xml: String): Vast {
            val media = mutableListOf<MediaFile>()
            val impressions = mutableListOf<String>()
            val events = mutableListOf<Pair<String, String>>()
            val clickTracking = mutableListOf<String>()
            var clickThrough: String? = null
            val parser = Xml.newPullParser().apply { setInput(xml.reader()) }
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                fun attr(name: String) = parser.getAttributeValue(null, name)
                when (parser.name) {
                    "MediaFile" -> {
                        // A missing or non-numeric width, height or bitrate becomes 0, so such a
                        // file passes any bitrate cap.
                        val (w, h, b) = listOf("width", "height", "bitrate").map { attr(it)?.toIntOrNull() ?: 0 }
                        // nextText() reads the element's text and moves to its end tag.
                        media += MediaFile(parser.nextText().trim(), w, h, b)
                    }
                    "Impression" -> impressions += parser.nextText().trim()
                    "Tracking" -> events += attr("event") to parser.nextText().trim()
                    "ClickThrough" -> clickThrough = parser.nextText().trim()
                    "ClickTracking" -> clickTracking += parser.nextText().trim()
                }
            }
            return Vast(media, impressions, events, clickThrough, clickTracking)
        }
    }
}
