package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

/** What an end card shows: its companion resource, size in pixels and display time in seconds. */
data class DecParams(
    val companionResource: String?,
    val width: Int?,
    val height: Int?,
    val endCardDuration: Int?,
)

/** A countdown of [durationSec] seconds that a full-screen ad runs before it may close. */
data class RenderTarget(val durationSec: UInt)

/** What a renderer reports of its ad's display. */
sealed interface RenderEvent {
    /**
     * Started comes before Completed; NoContent takes the place of both.
     */
    data object Started : RenderEvent
    /**
     * VastRenderer sends it only when a display time was given and ran out.
     */
    data object Completed : RenderEvent
    /** There was nothing to render. */
    data object NoContent : RenderEvent
}

/** A source of [CompanionEvent]s. */
interface CompanionEvents {
    val events: kotlinx.coroutines.flow.Flow<CompanionEvent>

    sealed interface CompanionEvent {
        /** The companion at [index] went back to its first state. */
        data class Reset(val index: Int) : CompanionEvent
    }
}
