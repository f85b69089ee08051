/*
 * Declares how an end card is driven. prepare, reset, stop and destroy steer it, and the track and
 * on calls report views, button bounds, clicks and button taps. Outcomes come back on three flows,
 * of DecEvent, RenderEvent and CompanionEvent.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CompanionEvents.CompanionEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.RenderEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Button
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Button.ButtonType
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Position
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/** Controls an end card (DEC): its display, tracking and clicks. */
interface DecController {
    val events: SharedFlow<DecEvent>
    val hasSkipOffset: Boolean
    val clickThroughUrl: String?
    val companionUrl: String?
    val iconClickUrl: String?
    fun getRenderEvents(): Flow<RenderEvent>
    fun getCompanionEvents(): Flow<CompanionEvent>
    fun prepare()
    fun reset()
    fun onDisplayStarted()
    fun trackCompanionView()
    /**
     * Takes a Button in window pixels, the form that ButtonPositionUtils.calculateButtonState
     * produces.
     */
    fun trackButton(button: Button)
    fun onClickThrough(position: Position)
    fun onButtonClicked(buttonType: ButtonType)
    fun stop()
    fun destroy()
}

/**
 * Has two events: the display started, or a click-through happened.
 */
sealed interface DecEvent {
    data object DisplayStarted : DecEvent
    data object ClickThrough : DecEvent
}
