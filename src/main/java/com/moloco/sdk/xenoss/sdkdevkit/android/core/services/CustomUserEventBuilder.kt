package com.moloco.sdk.xenoss.sdkdevkit.android.core.services

/**
 * Builds the custom user events that tracking URLs carry.
 */
interface CustomUserEventBuilder {
    /** Returns [url] extended with the user event that [payload] describes. */
    suspend fun build(url: String, payload: Interaction.Payload): String

    /**
     * Only holds the payload type. Every field has a default, so a caller sets just what it knows,
     * as the video ad does with play time alone.
     */
    object Interaction {
        /** What the user saw and did: ad play time, click position and the buttons on screen. */
        data class Payload(
            val playTimeMillis: Long? = null,
            val position: UserInteraction.Position? = null,
            val buttons: List<UserInteraction.Button> = emptyList(),
        )
    }

    object UserInteraction {
        /** A point on screen, in pixels. */
        data class Position(val x: Float, val y: Float)

        /** A button on screen: which one, its top-left corner and its size, in pixels. */
        data class Button(val buttonType: ButtonType, val position: Position, val width: Float, val height: Float) {
            /** The area the button last took, with its type: what a layout pass measures anew. */
            fun bounds() = Bounds(buttonType, position, width, height)

            /**
             * Same fields as Button; bounds() turns a Button into this, and ButtonPositionUtils
             * turns it back with measured values.
             */
            data class Bounds(val buttonType: ButtonType, val position: Position, val width: Float, val height: Float)

            /**
             * MUTE and UNMUTE are separate types.
             */
            enum class ButtonType { CLOSE, SKIP, MUTE, UNMUTE, REPLAY, CTA }
        }
    }
}
