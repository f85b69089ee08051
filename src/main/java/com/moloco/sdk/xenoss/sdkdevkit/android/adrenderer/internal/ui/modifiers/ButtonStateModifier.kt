package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers

import android.annotation.SuppressLint
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.utils.ButtonPositionUtils
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Button

/**
 * Tracks the position of a button on the UI.
 *
 * @param modifier The modifier to attach the position tracking to.
 * @param savedStateButton The currently saved button state.
 * @param updateButtonState Callback to update the button state when position changes.
 */
@SuppressLint("ModifierFactoryExtensionFunction")
internal fun trackButtonPosition(
    modifier: Modifier,
    savedStateButton: Button,
    updateButtonState: (Button) -> Unit,
): Modifier = modifier.onGloballyPositioned { coordinates ->
    val newButtonState = ButtonPositionUtils.calculateButtonState(
        coordinates,
        savedStateButton.bounds(),
    )

    // Position callbacks fire on every layout pass, so the callback runs only for a valid state
    // that differs from the saved one, keeping recompositions from looping on identical values.
    if (ButtonPositionUtils.isValid(newButtonState) && newButtonState != savedStateButton) {
        updateButtonState(newButtonState)
    }
}
