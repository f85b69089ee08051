package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ButtonTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ButtonTrackerFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTrackerFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Button
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Button.ButtonType
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Position

/**
 * Coordinates the tracking of various user interactions and events.
 *
 * @property customUserEventBuilderService Service for building user event payloads.
 * @property clickUrls URLs to track when a click occurs.
 * @property startUrls URLs to track when the event starts.
 * @property completeUrls URLs to track when the event completes.
 * @property buttonTracker Tracker for button interactions.
 * @property vastTracker Tracker for VAST events.
 */
internal class TrackingCoordinator(
    private val customUserEventBuilderService: CustomUserEventBuilder,
    private var clickUrls: List<String>?,
    private var startUrls: List<String>?,
    private var completeUrls: List<String>?,
    private val buttonTracker: ButtonTracker = ButtonTrackerFactory.create(),
    private val vastTracker: VastTracker = VastTrackerFactory.create(),
) {
    /**
     * Sends the start event tracking URLs once.
     */
    fun sendStartUrls() {
        // Clearing the list after one send makes repeated calls no-ops, so start URLs fire at most
        // once per coordinator.
        startUrls?.let { urls ->
            vastTracker.trackUrls(urls)
            startUrls = null
        }
    }

    /**
     * Tracks a button interaction.
     *
     * @param buttonType The type of button.
     */
    fun trackButtonType(buttonType: ButtonType) {
        buttonTracker.trackButtonType(buttonType)
    }

    /**
     * Tracks the given button.
     *
     * @param button The button to track.
     */
    fun trackButton(button: Button) {
        buttonTracker.trackButton(button)
    }

    /**
     * Tracks a click event at the specified position, once.
     *
     * @param position The position where the click occurred.
     */
    fun trackClick(position: Position) {
        // Click URLs fire only for the first click; later clicks find the list null and send
        // nothing.
        clickUrls?.let { urls ->
            vastTracker.trackClickUrls(
                urls,
                playTimeMillis = buttonTracker.duration,
                customUserEventBuilderService = customUserEventBuilderService,
                position = position,
            )
            clickUrls = null
        }
    }

    /**
     * Sends the complete event tracking URLs once.
     */
    fun sendCompleteUrls() {
        // Like the start URLs, completion URLs are sent at most once, however many times the
        // companion view is tracked.
        completeUrls?.let { urls ->
            vastTracker.trackUrls(urls)
            completeUrls = null
        }
    }
}
