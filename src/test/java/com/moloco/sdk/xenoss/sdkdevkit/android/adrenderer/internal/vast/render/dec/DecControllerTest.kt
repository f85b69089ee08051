/*
 * Tests the DEC controller against a local HTTP server that records each request path, checking
 * that each tracking URL goes out once, that the click link opens an activity, and that the right
 * events are emitted. The controller's three event flows are collected on the main dispatcher,
 * which under Robolectric runs only when the main looper is idled. So each step that should emit
 * or send is followed by idle() before anything is checked.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import android.net.Uri
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.DecModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandlerImpl
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CompanionEvents.CompanionEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.DecParams
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.RenderEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Position
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DecControllerTest {
    private val requests = LinkedBlockingQueue<String>()
    /**
     * Port 0 lets the system pick a free port. The handler records the path and query, then
     * replies 204 with a length of -1, which means no body.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex -> requests += ex.requestURI.toString(); ex.sendResponseHeaders(204, -1); ex.close() }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    private val app = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<Any>()
    /**
     * Coroutines here run only when idle() drains the main looper, so collected events appear only
     * after an idle call.
     */
    private val collectors = CoroutineScope(Dispatchers.Main)
    private val builder = object : CustomUserEventBuilder {
        // Puts the click position and play time into the URL, so the recorded click request shows
        // which payload the controller passed.
        override suspend fun build(url: String, payload: CustomUserEventBuilder.Interaction.Payload) =
            "$url?x=${payload.position?.x}&t=${payload.playTimeMillis}"
    }

    @After
    fun tearDown() {
        collectors.cancel()
        server.stop(0)
    }

    private fun idle(sec: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(sec))

    private fun controller(dec: DecModel) =
        DecControllerImpl(dec, DecParams("<img>", 300, 250, 2), 0, app, builder, ExternalLinkHandlerImpl(app)).also {
            collectors.launch { it.events.collect(events::add) }
            collectors.launch { it.getRenderEvents().collect(events::add) }
            collectors.launch { it.getCompanionEvents().collect(events::add) }
            // Lets all three collectors subscribe before the test calls anything on the
            // controller.
            idle()
        }

    @Test
    fun sendsEachUrlListOnceOpensLinkAndEmitsEvents() {
        val dec = DecModel(linkUrl = "https://ads.test/app", clickTracking = "$base/click",
            startTracking = "$base/start", completeTracking = "$base/complete")
        val c = controller(dec)
        assertFalse(c.hasSkipOffset)
        c.prepare()
        // Each call is made twice. The assertions below expect each tracking URL to be sent once,
        // while DisplayStarted and ClickThrough are emitted on every call.
        repeat(2) {
            c.onDisplayStarted()
            c.trackCompanionView()
            c.onClickThrough(Position(7f, 8f))
        }
        c.reset()
        idle(2)
        // After sorting, "/click?..." comes first because "cl" sorts before "co", and "/complete"
        // comes before "/start". drop(1) then leaves those two in order.
        val got = List(3) { requests.poll(5, TimeUnit.SECONDS) }.sorted()
        assertEquals(listOf("/complete", "/start"), got.drop(1))
        assertTrue(got[0], Regex("/click\\?x=7.0&t=\\d+").matches(got[0]))
        // A fourth request would show a duplicate send.
        assertNull(requests.poll(300, TimeUnit.MILLISECONDS))
        // One started activity for each of the two clicks, each opening linkUrl.
        repeat(2) { assertEquals(Uri.parse(dec.linkUrl), shadowOf(app).nextStartedActivity.data) }
        assertEquals(
            mapOf(RenderEvent.Started to 1, DecEvent.DisplayStarted to 2, DecEvent.ClickThrough to 2,
                CompanionEvent.Reset(0) to 1, RenderEvent.Completed to 1),
            events.groupingBy { it }.eachCount(),
        )
        c.destroy()
    }

    @Test
    fun clickThroughWithoutLinkDoesNothing() {
        // There is no linkUrl, and a set skipOffset makes hasSkipOffset true.
        val c = controller(DecModel(skipOffset = "00:00:05", clickTracking = "$base/click"))
        assertTrue(c.hasSkipOffset)
        c.onClickThrough(Position(1f, 1f))
        idle()
        assertNull(requests.poll(300, TimeUnit.MILLISECONDS))
        assertNull(shadowOf(app).nextStartedActivity)
        // Not even ClickThrough is emitted when there is no link.
        assertEquals(emptyList<Any>(), events)
    }
}
