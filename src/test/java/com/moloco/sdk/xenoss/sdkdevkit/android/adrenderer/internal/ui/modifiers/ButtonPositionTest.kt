/*
 * Hosts two tracked boxes in a Compose column and checks that trackButtonPosition reports a box's
 * on-screen position and size. It must report only when they change, and never for a zero-sized
 * box. The padding and spacer size are state values changed between main-looper idles to force
 * recomposition and relayout.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Button
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Position
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ButtonPositionTest {
    /**
     * Keeps the last reported Button in state and passes it back, so the modifier compares each
     * new layout against it; every report is also logged.
     */
    @Composable
    private fun Tracked(size: Dp, seen: MutableList<Button>) {
        // Starts as a zero-sized SKIP button at the origin.
        var saved by remember { mutableStateOf(Button(Button.ButtonType.SKIP, Position(0f, 0f), 0f, 0f)) }
        Box(trackButtonPosition(Modifier, saved) { saved = it; seen += it }.size(size))
    }

    @Test
    fun reportsChangedValidPositionsOnly() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val start = mutableStateOf(0.dp)
        val below = mutableStateOf(1.dp)
        val seen = mutableListOf<Button>()
        val empty = mutableListOf<Button>()
        activity.setContent {
            Column(Modifier.padding(start = start.value)) {
                Tracked(10.dp, seen)
                Box(Modifier.size(below.value))
                Tracked(0.dp, empty)
            }
        }
        val idle = { shadowOf(Looper.getMainLooper()).idle() }
        idle()
        // The 10 dp box reports once after the first layout.
        assertEquals(1, seen.size)
        below.value = 5.dp // relayout, same place
        idle()
        assertEquals(1, seen.size)
        start.value = 20.dp
        idle()
        val d = activity.resources.displayMetrics.density
        assertEquals(2, seen.size)
        // 20 dp of start padding moves x by 20 × density pixels, and the width is 10 dp in pixels;
        // 0.5 px allows for rounding.
        assertEquals(seen[0].position.x + 20 * d, seen[1].position.x, 0.5f)
        assertEquals(10 * d, seen[1].width, 0.5f)
        // The zero-sized box never reports, even after moving.
        assertEquals(emptyList<Button>(), empty)
    }
}
