/*
 * Tests MolocoNativeBanner, a view group that loads a native bid and shows it with the small
 * native layout. It uses the helpers from NativeAdViewProviderTest: markup builds native JSON,
 * show attaches the view to an activity, and idle runs the main looper. One listener records load
 * and show callbacks in a single list, and the persistent request fake records URLs instead of
 * sending them.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.NativeSmallAdViewProvider
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.hidden
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.idle
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.links
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.markup
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.show
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.texts
import com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider.userEvents
import com.moloco.sdk.internal.services.AppLifecycleTracker
import com.moloco.sdk.publisher.AdInfo
import com.moloco.sdk.publisher.AdLoad
import com.moloco.sdk.publisher.BannerAdShowListener
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements.Requirements
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MolocoNativeBannerTest {
    private val events = mutableListOf<String>()
    private val sent = mutableListOf<String>()
    /**
     * Serves as both load and show listener, so events holds one ordered timeline.
     */
    private val listener = object : AdLoad.Listener, BannerAdShowListener {
        override fun onAdLoadSuccess(adInfo: AdInfo) { events += "loaded" }
        override fun onAdLoadFailed(adInfo: AdInfo, error: String) { events += "failed" }
        override fun onAdShowSuccess(adInfo: AdInfo) { events += "shown" }
        override fun onAdShowFailed(adInfo: AdInfo, error: String) { events += "not shown" }
        override fun onAdClicked(adInfo: AdInfo) { events += "clicked" }
    }

    /**
     * Visibility comes from hidden (never visible), yet the impression tracker is still expected
     * below.
     */
    private fun banner() = MolocoNativeBanner(
        RuntimeEnvironment.getApplication(), object : AppLifecycleTracker { override fun trackNextBackgroundForeground() {} },
        userEvents, "unit", false, MolocoNativeBanner.NativeParams(NativeSmallAdViewProvider(), links, Requirements(emptyMap(), emptyList())),
        hidden, links, object : PersistentHttpRequest { override fun send(url: String) { sent += url } },
    ).also { it.adShowListener = listener }

    /**
     * JSONObject.quote escapes the markup into a JSON string value for adm.
     */
    private fun bidResponse(adm: String) = """{"seatbid":[{"bid":[{"adm":${JSONObject.quote(adm)}}]}]}"""

    @Test
    fun loadsShowsAndDestroysTheAd() {
        val banner = banner()
        show(banner)
        // The view is attached before loading. dropLast(1) removes the markup's closing brace so
        // imptrackers joins the same native object.
        banner.load(bidResponse(markup().dropLast(1) + ""","imptrackers":["https://imp"]}"""), listener)
        idle()
        assertEquals(listOf("loaded", "shown"), events)
        assertTrue(banner.isLoaded() && banner.isViewShown)
        assertTrue("Title" in texts(banner))
        // Exactly the imptrackers URL is sent, once.
        assertEquals(listOf("https://imp"), sent)
        // destroy removes all child views and clears the shown flag.
        banner.destroy()
        assertFalse(banner.isViewShown)
        assertEquals(0, banner.childCount)
    }

    @Test
    fun adLackingARequiredAssetLoadsButIsNotShown() {
        val banner = banner()
        show(banner)
        // markup(4) leaves out the title: loading still succeeds, but the small layout builds no
        // view, so showing fails.
        banner.load(bidResponse(markup(4)), listener)
        idle()
        assertEquals(listOf("loaded", "not shown"), events)
        assertFalse(banner.isViewShown)
    }
}
