/*
 * Renders native ads through the small and medium view providers inside a real activity and
 * inspects the Compose semantics tree. It checks which texts appear, which nodes are clickable and
 * which asset id each click reports. Top-level helpers build native markup, attach views, idle the
 * main looper and find semantics nodes; MolocoNativeBannerTest uses them too. Provider calls get
 * parsed NativeAdData plus callbacks that record clicks, privacy taps and render errors into the
 * test's fields.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ViewVisibilityTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.AdRenderError
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.NativeAdErrorCode
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdData
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

// Helpers shared with MolocoNativeBannerTest.
internal val userEvents = object : CustomUserEventBuilder {
    override suspend fun build(url: String, payload: CustomUserEventBuilder.Interaction.Payload) = url
}
internal val links = object : ExternalLinkHandler {
    override fun open(url: String) {}
}
/**
 * Reports every view as never visible.
 */
internal val hidden = object : ViewVisibilityTracker {
    override fun isVisible(view: View) = flowOf(false)
}

/** Native markup with title 4 (linked), icon 0, cta 8, body 6, rating 7 and video 3, less [without]. */
internal fun markup(vararg without: Int): String = listOf(
    4 to """"title":{"text":"Title"},"link":{"url":"https://t"}""", 0 to """"img":{"url":"icon.png"}""",
    8 to """"data":{"value":"Install"}""", 6 to """"data":{"value":"Body"}""", 7 to """"data":{"value":"4.5"}""",
    3 to """"video":{"vasttag":"<VAST/>"}""",
).filter { it.first !in without }.joinToString(",", """{"assets":[""", "]}") { """{"id":${it.first},${it.second}}""" }

/**
 * Runs all due main-looper work so composition and posted tasks finish before assertions.
 */
internal fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * Makes the view the content of a freshly started activity so it is attached, laid out and
 * composed; returns it for chaining.
 */
internal fun show(view: View): View {
    Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContentView(view)
    idle()
    return view
}

/**
 * Depth-first search for the first ViewRootForTest in the view tree; null if there is none.
 */
private fun composeRoot(v: View): ViewRootForTest? =
    v as? ViewRootForTest ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }

/**
 * Fails via !! when the view holds no Compose content. Merging is off, so each text stays on its
 * own node.
 */
internal fun nodes(v: View): List<SemanticsNode> = composeRoot(v)!!.semanticsOwner.getAllSemanticsNodes(false)
/**
 * Empty when the node has no Text property.
 */
internal fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
internal fun texts(v: View) = nodes(v).flatMap { it.texts() }
/**
 * Throws if the node has no OnClick action or its action is null.
 */
internal fun SemanticsNode.click() = config[SemanticsActions.OnClick].action!!.invoke()

@RunWith(RobolectricTestRunner::class)
class NativeAdViewProviderTest {
    // Asset ids passed to the click callback; null stands for a tap on no asset.
    private val clicked = mutableListOf<Int?>()
    private val errors = mutableListOf<AdRenderError>()
    private var privacyClicks = 0

    // Arguments in order: context, event builder, parsed markup, click callback, a no-op callback,
    // privacy flag, visibility, privacy-click callback and error callback. A null result means no
    // view could be built.
    private fun small(adm: String = markup(), privacy: Boolean = false) = NativeSmallAdViewProvider().createNativeAdView(
        RuntimeEnvironment.getApplication(), userEvents, NativeAdData.parse(adm)!!, { clicked += it }, {},
        privacy, hidden, { privacyClicks++ }, { e, _ -> errors += e }
    )

    // The medium provider also takes a link handler; privacy is off.
    private fun medium(adm: String = markup()) = NativeMediumVideoAdViewProvider(links).createNativeAdView(
        RuntimeEnvironment.getApplication(), userEvents, NativeAdData.parse(adm)!!, { clicked += it }, {},
        false, hidden, {}, { e, _ -> errors += e }
    )

    @Test
    fun smallViewShowsTextsAndReportsTappedAssetIds() {
        val view = show(small()!!)
        assertTrue(texts(view).containsAll(listOf("Title", "Body", "Install")))
        // Clicks the first node showing each text.
        listOf("Title", "Install").forEach { t -> nodes(view).first { t in it.texts() }.click() }
        // The title's own id (it has a link); the CTA's id even without one.
        assertEquals(listOf(4, 8), clicked)
    }

    @Test
    fun missingRequiredAssetGivesNoView() {
        // Leaving out title 4, icon 0 or CTA 8 gives no small view, and leaving out video 3 gives
        // no medium view. Body 6 and rating 7 are optional.
        listOf(4, 0, 8).forEach { assertNull("without $it", small(markup(it))) }
        assertNull(medium(markup(3)))
        assertNotNull(small(markup(6, 7)))
    }

    @Test
    fun privacyClickOnlyWhenEnabled() {
        for (enabled in listOf(false, true)) {
            privacyClicks = 0
            clicked.clear()
            // Clickable nodes without text: the ad frame, plus the privacy button when it is
            // enabled.
            nodes(show(small(privacy = enabled)!!)).filter { it.texts().isEmpty() && SemanticsActions.OnClick in it.config }
                .forEach { it.click() }
            // The privacy tap counts once only when enabled, and never reaches the asset-click
            // callback.
            assertEquals(if (enabled) 1 else 0, privacyClicks)
            // The ad's own frame reports a tap without asset id.
            assertEquals(listOf(null), clicked)
        }
    }

    @Test
    fun mediumViewShowsTextsAndReportsVastError() {
        val view = show(medium()!!)
        assertTrue(texts(view).containsAll(listOf("Title", "Install")))
        // The empty <VAST/> tag fails as video, giving exactly one VAST asset error, while the
        // texts still show.
        assertEquals(listOf(NativeAdErrorCode.NATIVE_AD_MEDIUM_VIEW_VAST_ASSET_LOAD_ERROR), errors)
    }
}
