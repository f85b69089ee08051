package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import android.os.SystemClock
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Button
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Button.ButtonType

/** Keeps the buttons an ad shows, the ones pressed, and how long the ad has been up. */
interface ButtonTracker {
    /** Milliseconds since tracking began. */
    val duration: Long
    val buttons: Collection<Button>
    val pressed: List<ButtonType>
    fun trackButton(button: Button)
    fun trackButtonType(buttonType: ButtonType)
}

object ButtonTrackerFactory {
    fun create(): ButtonTracker = object : ButtonTracker {
        // Time starts when the tracker is made, on elapsed realtime, so clock changes do not alter
        // duration.
        private val start = SystemClock.elapsedRealtime()
        // Insertion order is kept per type, even when a later state replaces a button.
        private val shown = LinkedHashMap<ButtonType, Button>()
        override val duration get() = SystemClock.elapsedRealtime() - start
        // A live view of the map, not a copy: it changes as buttons are tracked.
        override val buttons: Collection<Button> get() = shown.values
        override val pressed = mutableListOf<ButtonType>()

        // The latest state of each button type replaces the one before.
        override fun trackButton(button: Button) {
            shown[button.buttonType] = button
        }

        override fun trackButtonType(buttonType: ButtonType) {
            // Every press is kept in press order, duplicates included.
            pressed += buttonType
        }
    }
}
