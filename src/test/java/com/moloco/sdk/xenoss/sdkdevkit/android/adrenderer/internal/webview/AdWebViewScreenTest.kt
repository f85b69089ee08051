/*
 * Checks that the full-screen web view ad attaches its WebView at container width, and that its
 * close controls work only once the two-second countdown ends. Taps and back presses are sent on
 * real time steps driven by idling the main looper. Buttons reported through the callback are then
 * used to find the close button. At the end, destroying the activity must destroy the WebView.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.moloco.sdk.ViewIds
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Button
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdWebViewScreenTest {
    private fun idle(sec: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(sec))

    /**
     * Down and up land at the same point 10 ms apart, so the touch counts as a tap. idle() then
     * lets Compose handle it.
     */
    private fun tap(v: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0))
        idle()
    }

    @Test
    fun showsWebViewCountsDownClosesOnlyWhenAllowedAndDestroysWebView() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val activity = controller.get()
        val webView = WebView(activity)
        val buttons = mutableListOf<Button>()
        var closed = 0
        activity.setContent {
            activity.AdWebViewScreen(webView, 2, { buttons += it.buttons }, { closed++ }, contentSlot = null)
        }
        idle()
        val container = activity.findViewById<View>(ViewIds.containerId)!!
        assertTrue(webView.isAttachedToWindow && (webView.parent as View).width == container.width)
        // The countdown button sits at the top end: 12dp padding, 32dp wide.
        val d = activity.resources.displayMetrics.density
        // The centre sits 12dp padding plus half of 32dp, so 28dp in from the top and end edges.
        // At density 1 and width 320, that is (292, 28).
        val (x, y) = container.width - 28 * d to 28 * d

        val back = { activity.onBackPressedDispatcher.onBackPressed(); idle() }
        // Tapping the countdown, or pressing back, before the countdown ends must not close the
        // ad.
        tap(container, x, y)
        back()
        idle(1)
        back()
        assertEquals(0, closed)
        assertEquals(1, buttons.size) // only the bottom-start close icon, no close button yet

        // Two seconds have now passed in total, so the close button appears and is reported.
        idle(1)
        val close = buttons.last()
        assertEquals(2, buttons.size)
        val loc = IntArray(2).also(container::getLocationInWindow)
        // Reported positions are in window coordinates. Subtracting the container's window offset
        // and adding half the size gives the button's centre in container coordinates.
        tap(container, close.position.x - loc[0] + close.width / 2, close.position.y - loc[1] + close.height / 2)
        assertEquals(1, closed)
        // Once close is allowed, back also closes.
        back()
        assertEquals(2, closed)

        controller.pause().stop().destroy()
        idle()
        assertTrue(shadowOf(webView).wasDestroyCalled())
    }
}
