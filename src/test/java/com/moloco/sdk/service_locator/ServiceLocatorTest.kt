/*
 * Checks the ServiceLocator wiring and some of the services it hands out. It covers a
 * MolocoNativeAd built only from locator parts, providers that return one instance versus a new
 * one per read, and persistent HTTP retries. It also covers the lifecycle-based
 * background/foreground report, user-event URL building, the audio check and config resolution.
 * The context provider is registered before each test so ServiceLocator.context resolves to the
 * Robolectric application.
 */
package com.moloco.sdk.service_locator

import android.content.Context
import android.media.AudioManager
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.moloco.sdk.InitResponse
import com.moloco.sdk.internal.android_context.AndroidContextProvider
import com.moloco.sdk.internal.publisher.nativead.MolocoNativeAd
import com.moloco.sdk.internal.services.AppLifecycleTrackerImpl
import com.moloco.sdk.internal.services.AudioServiceImpl
import com.moloco.sdk.internal.services.ServiceDeviceInfo
import com.moloco.sdk.internal.services.SingleObserverBackgroundThenForegroundAnalyticsListener
import com.moloco.sdk.internal.services.analytics.AnalyticsService
import com.moloco.sdk.internal.services.config.ConfigServiceImpl
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements
import com.moloco.sdk.service_locator.ServiceLocator.AnalyticsLocator
import com.moloco.sdk.service_locator.ServiceLocator.CoreLocator
import com.moloco.sdk.service_locator.ServiceLocator.CrashLocator
import com.moloco.sdk.service_locator.ServiceLocator.InitLocator
import com.moloco.sdk.service_locator.ServiceLocator.PersistenceLocator
import com.moloco.sdk.service_locator.ServiceLocator.ProtocolLocator
import com.moloco.sdk.service_locator.ServiceLocator.RendererLocator
import com.moloco.sdk.service_locator.ServiceLocator.ServicesLocator
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.Interaction.Payload
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Button
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Position
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportClient
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ServiceLocatorTest {
    @Before
    fun context() {
        Robolectric.setupContentProvider(AndroidContextProvider::class.java)
    }

    @Test
    fun locatorJoinsTheNativeAdAndKeepsItsServices() {
        assertSame(RuntimeEnvironment.getApplication(), ServiceLocator.context)
        // Every argument comes from a locator, so a provider of the wrong type fails here.
        val ad = MolocoNativeAd(
            context = ServiceLocator.context,
            appLifecycleTracker = AnalyticsLocator.lifecycleService,
            customUserEventBuilder = CoreLocator.eventsService,
            audioService = ServicesLocator.audioService,
            adUnitId = "unit",
            viewVisibilityTracker = ProtocolLocator.viewVisibilityTracker,
            externalLinkHandler = ProtocolLocator.externalLinkHandler,
            persistentHttpRequest = PersistenceLocator.cache,
            requirements = NativeAdOrtbRequestRequirements.Requirements(emptyMap(), emptyList()),
        )
        // A fresh ad is not loaded, and destroy before any load must complete without throwing.
        assertFalse(ad.isLoaded())
        ad.destroy()
        // Every provider's result is of the type its lazy hands out (else the read throws).
        listOf(RendererLocator.renderer, InitLocator.initApi, InitLocator.initLoader, CrashLocator.crashReporter)
            .forEach { assertNotNull(it) }
        // lifecycleService and cache return the same object on each read; eventsService builds a
        // new one each time.
        assertSame(AnalyticsLocator.lifecycleService, AnalyticsLocator.lifecycleService)
        assertSame(PersistenceLocator.cache, PersistenceLocator.cache)
        assertNotSame(CoreLocator.eventsService, CoreLocator.eventsService)
        // The first SDK instance is kept even when a new InitResponse is passed.
        val sdk = InitLocator.getOrCreateSdk(InitResponse())
        assertSame(sdk, InitLocator.getOrCreateSdk(InitResponse()))
    }

    @Test
    fun persistentRequestIsRetriedUntilItGoesThrough() {
        val hits = AtomicInteger()
        val done = CountDownLatch(2)
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The first request gets 503 and later ones 204. Each request counts down the latch, so
        // two requests mean exactly one retry.
        server.createContext("/t") { it.sendResponseHeaders(if (hits.incrementAndGet() == 1) 503 else 204, -1); it.close(); done.countDown() }
        server.start()
        try {
            PersistentHttpRequest.create(PersistentTransportClient(ServiceLocator.context)).send("http://127.0.0.1:${server.address.port}/t?id=1")
            assertTrue(done.await(10, TimeUnit.SECONDS))
            // Short pause so a third request would show in hits and the pending store has time to
            // clear.
            Thread.sleep(200)
            assertEquals(2, hits.get())
            // Pending requests are kept in these preferences; an empty store means the delivered
            // request was removed.
            val pending = ServiceLocator.context.getSharedPreferences("persistent_transport", Context.MODE_PRIVATE)
            assertTrue(pending.all.isEmpty())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun lifecycleTrackerReportsOnlyTheNextBackgroundThenForeground() {
        val reported = mutableListOf<Long>()
        val analytics = object : AnalyticsService {
            override fun recordBackgroundForeground(backgroundMillis: Long) { reported += backgroundMillis }
        }
        val owner = object : LifecycleOwner {
            // Starts resumed; CREATED and back to RESUMED is one trip to the background and back.
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val backAndForth = {
            owner.lifecycle.currentState = Lifecycle.State.CREATED
            owner.lifecycle.currentState = Lifecycle.State.RESUMED
        }
        val tracker = AppLifecycleTrackerImpl(owner.lifecycle, SingleObserverBackgroundThenForegroundAnalyticsListener(analytics, ServiceDeviceInfo()))
        // This trip happens before tracking is armed and must not be reported.
        backAndForth()
        tracker.trackNextBackgroundForeground()
        shadowOf(Looper.getMainLooper()).idle()
        // Arming alone reports nothing.
        assertEquals(0, reported.size)
        backAndForth()
        backAndForth()
        // Two trips after arming give exactly one report.
        assertEquals(1, reported.size)
    }

    @Test
    fun eventsServiceAddsTheUserEventToTheUrl() = runBlocking {
        // Play time 1500 ms, click at (1, 2), and one CTA button at (3, 4) with size values 5 and
        // 6.
        val payload = Payload(1500, Position(1f, 2f), listOf(Button(Button.ButtonType.CTA, Position(3f, 4f), 5f, 6f)))
        val url = CoreLocator.eventsService.build("https://t.example/c?a=1", payload)
        // Parameters are appended with & because the URL already has a query. Commas become %2C,
        // and floats print with one decimal.
        assertEquals("https://t.example/c?a=1&sdk_version=3.2.0&play_time_ms=1500&click_pos=1.0%2C2.0&button=CTA%2C3.0%2C4.0%2C5.0%2C6.0", url)
    }

    @Test
    fun audioNeedsRingerAndMediaVolume() {
        val service = AudioServiceImpl(ServiceLocator.context)
        val audio = ServiceLocator.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Media volume 5 with a normal ringer counts as enabled; a silent ringer or zero media
        // volume each turns audio off.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0)
        assertTrue(service.isAudioEnabled())
        audio.ringerMode = AudioManager.RINGER_MODE_SILENT
        assertFalse(service.isAudioEnabled())
        audio.ringerMode = AudioManager.RINGER_MODE_NORMAL
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0)
        assertFalse(service.isAudioEnabled())
    }

    @Test
    fun configuredValueWinsOverDefault() {
        // A value stored under the class key wins; the default is used only when none is
        // configured.
        assertEquals("set", ConfigServiceImpl(mapOf(String::class.java to "set")).resolve(String::class.java, "default"))
        assertEquals("default", ConfigServiceImpl().resolve(String::class.java, "default"))
    }
}
