/*
 * Draws a countdown-then-close button in Compose. show counts the render target's duration down,
 * one step per second once the content has loaded, then calls onCloseBtnClicked. The
 * CountdownButtonContent it is given draws the seconds left or a close icon, depending on the
 * isCloseBtnClicked flag show passes in. The close icon reports its button state through the
 * callback it hands to trackButtonPosition.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.modifiers.trackButtonPosition
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.RenderTarget
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.Interaction.Payload
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Button
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Position
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Draws a countdown button: (seconds left, content loaded, may close, on click, on button shown). */
internal typealias CountdownButtonContent =
    @Composable BoxScope.(Int, Boolean, Boolean, () -> Unit, (Payload) -> Unit) -> Unit

/** A close icon (placeholder: a solid circle with an X) that reports where it is shown. */
internal fun CloseButtonUi(modifier: Modifier = Modifier): @Composable BoxScope.((Payload) -> Unit) -> Unit =
    { onShown ->
        var saved by remember { mutableStateOf(Button(Button.ButtonType.CLOSE, Position(0f, 0f), 0f, 0f)) }
        Box(
            trackButtonPosition(modifier, saved) {
                // The latest button state is kept and passed back to trackButtonPosition, and each
                // report is sent as a payload holding only this button.
                saved = it
                onShown(Payload(buttons = listOf(it)))
            }.size(32.dp).drawBehind {
                // The circle fills the 32 dp box, centred in it.
                drawCircle(Color.DarkGray)
                // The X spans 30% to 70% of the width, and the width is used for both axes, which
                // relies on the box being square. For a 96 px box, a is 28.8 and b is 67.2.
                val (a, b) = size.width * 0.3f to size.width * 0.7f
                // Two 3 dp strokes form the X: top-left to bottom-right, then bottom-left to
                // top-right.
                drawLine(Color.White, Offset(a, a), Offset(b, b), 3.dp.toPx())
                drawLine(Color.White, Offset(a, b), Offset(b, a), 3.dp.toPx())
            },
        )
    }

/** Top-end button: the seconds left while closing is not allowed, then the close icon. */
internal fun defaultCountdownButton(): CountdownButtonContent = { secondsLeft, isLoaded, canClose, onClick, onShown ->
    if (isLoaded) {
        // Reached only after loading. Alignment, padding and click are shared by both states, so
        // tapping the countdown also calls onClick.
        val modifier = Modifier.align(Alignment.TopEnd).padding(12.dp).clickable(onClick = onClick)
        if (canClose) {
            // CloseButtonUi returns a BoxScope extension lambda, so it is invoked with this scope
            // as receiver.
            CloseButtonUi(modifier).invoke(this, onShown)
        } else {
            // The same 32 dp dark circle as the close icon, with the seconds left centred inside
            // it.
            Box(modifier.size(32.dp).background(Color.DarkGray, CircleShape), Alignment.Center) {
                BasicText("$secondsLeft", style = TextStyle(Color.White))
            }
        }
    }
}

/**
 * Counts [renderTarget]'s seconds down once the content is loaded, then allows closing through
 * [onCloseBtnClicked]; [countdownButtonContent] draws the button, whose click calls [onCloseClick].
 */
@Composable
internal fun BoxScope.show(
    renderTarget: RenderTarget,
    isImageLoaded: Boolean,
    isCloseBtnClicked: Boolean,
    onCloseBtnClicked: () -> Unit,
    onCloseClick: () -> Unit,
    onSkipShown: (Payload) -> Unit,
    countdownButtonContent: CountdownButtonContent,
) {
    // Keyed on renderTarget, so a new target resets the count to its duration as an Int, while
    // recompositions keep the current count.
    var secondsLeft by remember(renderTarget) { mutableIntStateOf(renderTarget.durationSec.toInt()) }
    // Restarts when the target or the loaded flag changes. A restart cancels the running loop, but
    // secondsLeft survives for the same target, so loading again resumes from where the count
    // stopped.
    LaunchedEffect(renderTarget, isImageLoaded) {
        // Until the content is loaded, neither the count nor onCloseBtnClicked runs.
        if (!isImageLoaded) return@LaunchedEffect
        // On the main dispatcher, delays follow the main looper's clock.
        withContext(Dispatchers.Main) {
            // With durationSec 3 the button shows 3, 2, 1 and then 0, about one second apart. A
            // duration of 0 or less skips straight to onCloseBtnClicked.
            while (secondsLeft > 0) {
                delay(1000)
                secondsLeft--
            }
        }
        // Reached only if the effect was not cancelled first. A restarted effect whose count is
        // already 0 calls it again at once.
        onCloseBtnClicked()
    }
    // isCloseBtnClicked is passed as the may-close flag, so the close icon appears only once the
    // caller sets it to true.
    countdownButtonContent(secondsLeft, isImageLoaded, isCloseBtnClicked, onCloseClick, onSkipShown)
}
