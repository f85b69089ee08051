/*
 * Drives MolocoNativeAd end to end against an in-process HTTP server that records every requested
 * path, so tracker and click requests can be checked. Fakes for lifecycle, audio, visibility and
 * link opening record into lists or return fixed values, while the persistent request fake makes a
 * real GET. Each test builds an OpenRTB-style bid response whose adm holds native JSON and loads
 * it synchronously by idling the main looper. It then exercises impression, clicks, video and
 * destroy.
 */
package com.moloco.sdk.internal.publisher.nativead

import android.media.MediaPlayer
import android.os.Looper
import android.view.View
import com.moloco.sdk.internal.services.AppLifecycleTracker
import com.moloco.sdk.internal.services.AudioService
import com.moloco.sdk.publisher.AdInfo
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.NativeAdForMediation
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS
import kotlinx.coroutines.flow.flowOf
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MolocoNativeAdTest {
    /**
     * Paths received by the server; polled with a timeout so the test waits for requests to
     * arrive.
     */
    private val hits = LinkedBlockingQueue<String>()
    /**
     * Port 0 lets the OS pick a free port. Each request is queued by path and answered 200 with no
     * body (-1).
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { hits += it.requestURI.path; it.sendResponseHeaders(200, -1); it.close() }
        start()
    }
    /**
     * Prefix for every asset, tracker and media URL, so all their requests land on this server.
     */
    private val base = "http://127.0.0.1:${server.address.port}"
    private val opened = mutableListOf<String>()
    private val events = mutableListOf<String>()

    /**
     * Releases the port after each test.
     */
    @After
    fun stop() = server.stop(0)

    private fun link(url: String, tracker: String) =
        JSONObject().put("url", url).put("clicktrackers", JSONArray().put("$base/$tracker"))

    private fun asset(id: Int, kind: String, key: String, value: String) =
        JSONObject().put("id", id).put(kind, JSONObject().put(key, value))

    /**
     * Asset ids: 4 is the title, 0 the icon with its own link, 1 the main image, 3 a VAST video
     * with one mp4 file, and 5 to 8 data values. The first test maps them to sponsor, description,
     * rating and call to action.
     */
    private fun assets() = mutableListOf(
        asset(4, "title", "text", "Title"),
        asset(0, "img", "url", "$base/icon.png").put("link", link("https://icon", "icon-click")),
        asset(1, "img", "url", "$base/main.png"),
        asset(3, "video", "vasttag", "<VAST><Ad><InLine><Creatives><Creative><Linear><MediaFiles>" +
            "<MediaFile type=\"video/mp4\" width=\"640\" height=\"360\">$base/v.mp4</MediaFile>" +
            "</MediaFiles></Linear></Creative></Creatives></InLine></Ad></VAST>"),
        asset(5, "data", "value", "Sponsor"),
        asset(6, "data", "value", "Description"),
        asset(7, "data", "value", "4.5"),
        asset(8, "data", "value", "Install"),
    )

    /**
     * Puts the native JSON, as a string, into adm of the first bid of the first seatbid. Event
     * trackers 1, 500 and 2 point to ev-imp, ev-click and ev-viewable, all with method 1. withLink
     * = false leaves out the ad-level link.
     */
    private fun response(assets: List<JSONObject>, withLink: Boolean = true): String {
        val trackers = listOf(1 to "ev-imp", 500 to "ev-click", 2 to "ev-viewable")
            .map { (event, path) -> JSONObject().put("event", event).put("method", 1).put("url", "$base/$path") }
        val native = JSONObject().put("assets", JSONArray(assets)).put("imptrackers", JSONArray().put("$base/imp"))
            .put("eventtrackers", JSONArray(trackers))
        if (withLink) native.put("link", link("https://landing", "click"))
        val bid = JSONObject().put("adm", JSONObject().put("native", native).toString())
        return JSONObject().put("seatbid", JSONArray().put(JSONObject().put("bid", JSONArray().put(bid)))).toString()
    }

    /**
     * The event builder returns URLs unchanged, so requests carry their plain paths. Views always
     * count as visible and audio as enabled.
     */
    private fun ad() = MolocoNativeAd(
        RuntimeEnvironment.getApplication(),
        object : AppLifecycleTracker {
            override fun trackNextBackgroundForeground() { events += "left app" }
        },
        object : CustomUserEventBuilder {
            override suspend fun build(url: String, payload: CustomUserEventBuilder.Interaction.Payload) = url
        },
        object : AudioService {
            override fun isAudioEnabled() = true
        },
        "unit",
        object : ViewVisibilityTracker {
            override fun isVisible(view: View) = flowOf(true)
        },
        object : ExternalLinkHandler {
            override fun open(url: String) { opened += url }
        },
        object : PersistentHttpRequest {
            // Reads the response code so the request actually reaches the server.
            override fun send(url: String) { (URL(url).openConnection() as HttpURLConnection).responseCode }
        },
        defaultRequirements,
    ).apply {
        interactionListener = object : NativeAdForMediation.InteractionListener {
            override fun onImpressionHandled() { events += "impression" }
            override fun onGeneralClickHandled() { events += "click" }
        }
    }

    /**
     * Idling the main looper runs the pending load work so a callback has fired by return; "no
     * answer" remains if neither fired.
     */
    private fun MolocoNativeAd.loadNow(json: String): String {
        var result = "no answer"
        load(json, object : AdLoad.Listener {
            override fun onAdLoadSuccess(adInfo: AdInfo) { result = "loaded" }
            override fun onAdLoadFailed(adInfo: AdInfo, error: String) { result = error }
        })
        shadowOf(Looper.getMainLooper()).idle()
        return result
    }

    /**
     * Waits up to 5 s for each of n requests; the set ignores order and repeats, and a timeout
     * adds null.
     */
    private fun hits(n: Int) = List(n) { hits.poll(5, SECONDS) }.toSet()

    @Test
    fun loadsBidAndServesAssetsImpressionClickAndVideo() {
        val ad = ad()
        assertEquals("loaded", ad.loadNow(response(assets())))
        assertEquals(true, ad.isLoaded())
        assertEquals(
            listOf("Title", "Description", "Sponsor", "Install", "$base/icon.png", "$base/main.png", 4.5f),
            listOf(ad.title, ad.description, ad.sponsorText, ad.callToActionText, ad.iconUri, ad.mainImageUri, ad.rating),
        )

        ad.handleImpression()
        ad.handleGeneralAdClick()
        // The click callback comes before the lifecycle tracker is armed ("left app").
        assertEquals(listOf("impression", "click", "left app"), events)
        assertEquals(listOf("https://landing"), opened)
        // Only the requested event type (1) of the event trackers goes with the impression.
        assertEquals(setOf("/imp", "/ev-imp", "/click", "/ev-click"), hits(4))
        // Nothing more arrives within 300 ms, so the viewable tracker (event 2) is not sent.
        assertNull(hits.poll(300, MILLISECONDS))

        var player: MediaPlayer? = null
        // Captures the MediaPlayer the ad creates and registers a 1000 ms duration for the mp4 URL
        // so the shadow accepts it.
        ShadowMediaPlayer.setCreateListener { p, _ -> player = p }
        val media = DataSource.toDataSource("$base/v.mp4")
        ShadowMediaPlayer.addMediaInfo(media, ShadowMediaPlayer.MediaInfo(1000, 0))
        val video = ad.video
        // The video is built once; later reads return the same object.
        assertSame(video, ad.video)
        assertEquals(media, shadowOf(player).dataSource)

        // After destroy the loaded content is no longer exposed.
        ad.destroy()
        assertNull(ad.title)
        assertNull(ad.video)
    }

    @Test
    fun unusableResponsesFailTheLoad() {
        // Inputs: an empty string, invalid JSON, a response with no seatbid entries, and a valid
        // response lacking the title asset 4.
        val noTitle = assets().filter { it.getInt("id") != 4 }
        val noBid = JSONObject().put("seatbid", JSONArray()).toString()
        for (json in listOf("", "{oops", noBid, response(noTitle))) {
            val ad = ad()
            // Neither the callback nor isLoaded may report success, and no text is exposed.
            assertFalse(ad.loadNow(json) == "loaded" || ad.isLoaded())
            assertNull(ad.title)
        }
    }

    @Test
    fun clicksOpenTheAssetLinkElseTheAdLinkElseNothing() {
        val ad = ad()
        // A click before loading must open nothing.
        ad.handleGeneralAdClick()
        ad.loadNow(response(assets()))
        ad.handleIconClick()
        ad.handleMainImageClick()
        assertEquals(listOf("https://icon", "https://landing"), opened)
        assertEquals(setOf("/icon-click", "/click", "/ev-click"), hits(4))

        val noLink = ad()
        noLink.loadNow(response(assets(), withLink = false))
        // Cleared so only callbacks from the no-link clicks are checked.
        events.clear()
        noLink.handleGeneralAdClick()
        noLink.handleMainImageClick()
        // With no ad link and no main-image link, no click is reported and nothing opens; opened
        // still holds the first ad's two URLs.
        assertEquals(emptyList<String>(), events)
        assertEquals(2, opened.size)
    }
}
