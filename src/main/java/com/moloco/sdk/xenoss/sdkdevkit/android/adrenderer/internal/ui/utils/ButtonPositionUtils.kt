package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Button
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Position

internal object ButtonPositionUtils {
    /** The button of [bounds] where it is now laid out: its visible part in the window. */
    fun calculateButtonState(coordinates: LayoutCoordinates, bounds: Button.Bounds): Button {
        // boundsInWindow clips to the window, so a button partly off screen gets the size of its
        // visible part only.
        val rect = coordinates.boundsInWindow()
        // Only the type comes from [bounds]; place and size are measured now. A rect from (10, 20)
        // to (110, 70) gives a 100 x 50 button at (10, 20).
        return Button(bounds.buttonType, Position(rect.left, rect.top), rect.width, rect.height)
    }

    /** A button that is detached or wholly off screen has no area. */
    fun isValid(button: Button) = button.width > 0f && button.height > 0f
}
