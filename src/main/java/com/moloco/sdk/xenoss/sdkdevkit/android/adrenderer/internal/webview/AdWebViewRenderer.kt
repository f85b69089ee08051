/*
 * Shows a WebView ad full-screen inside Compose and holds back closing until it is allowed.
 * AdWebViewScreen creates a boolean flow, passes it with a guarded close callback to a renderer,
 * and checks the same flow on back presses. The default renderer builds a ComposeView whose
 * Compose state CanCloseObserver copies into that flow, and AdWebViewRenderDisplay sets that state
 * to true through the countdown UI. So onClose runs only after the flow is true, either from the
 * start with a zero delay or after the display flips the state.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.ViewIds
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.ContentSlot
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.CloseButtonUi
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.ImmersiveMode
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.defaultCountdownButton
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.show
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.RenderTarget
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Takes the renderer as a parameter so callers can swap the view that hosts the WebView. The
 * renderer gets the shared canClose flow and an onClose already wrapped by invokeIfTrue, so
 * anything it calls still goes through the check. Example: closeDelaySec 5 starts the flow at
 * false, and closeDelaySec 0 starts it at true.
 */
@Composable
fun Activity.AdWebViewScreen(
    webView: WebView,
    closeDelaySec: Int,
    onButtonRendered: (CustomUserEventBuilder.Interaction.Payload) -> Unit,
    onClose: () -> Unit,
    renderer: (
        Context,
        WebView,
        Int,
        MutableStateFlow<Boolean>,
        (CustomUserEventBuilder.Interaction.Payload) -> Unit,
        () -> Unit,
        ContentSlot?,
    ) -> View = defaultAdWebViewRenderer(),
    contentSlot: ContentSlot?,
) {
    // Closing is allowed right away only when there is no delay.
    val canClose = remember(closeDelaySec) { MutableStateFlow(closeDelaySec == 0) }
    // Inflates an AndroidView wrapper so WebView can live in Compose.
    AndroidView(
        factory = { context ->
            renderer(
                context,
                webView,
                closeDelaySec,
                canClose,
                onButtonRendered,
                { canClose.invokeIfTrue(onClose) },
                contentSlot,
            )
        },
    )
    // Intercepts system back so the ad cannot be dismissed early.
    BackHandler {
        // BackHandler is enabled, so it consumes every back press here. While the flow is false
        // the press is dropped and the screen stays open.
        canClose.invokeIfTrue(onClose)
    }
    ImmersiveMode()
}

/**
 * Lays out the WebView, an optional countdown overlay and a close button in one full-size box. The
 * caller mirrors isCloseBtnClicked into the close flow, so setting it to true is what unlocks
 * closing.
 */
@Composable
private fun AdWebViewRenderDisplay(
    adWebView: WebView,
    closeDelaySec: Int,
    isCloseBtnClicked: MutableState<Boolean>,
    onSkipShown: (CustomUserEventBuilder.Interaction.Payload) -> Unit,
    onCloseClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Black,
    countdownButtonContent: (
        @Composable BoxScope.(
            Int,
            Boolean,
            Boolean,
            () -> Unit,
            (CustomUserEventBuilder.Interaction.Payload) -> Unit,
        ) -> Unit
    )? = defaultCountdownButton(),
    contentSlot: ContentSlot?,
) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(backgroundColor),
    ) {
        // Render the actual WebView content full-screen.
        render(adWebView, Modifier.fillMaxSize(), contentSlot)

        // When no countdown content is given, no countdown is drawn and only the close button UI
        // below appears over the WebView.
        if (countdownButtonContent != null) {
            // Keyed on closeDelaySec, so a new delay builds a new target. Negative delays are
            // clamped before the unsigned conversion, so -3 becomes 0u instead of wrapping around
            // to a huge unsigned value.
            val renderTarget = remember(closeDelaySec) {
                RenderTarget(closeDelaySec.coerceAtLeast(0).toUInt())
            }
            // The onCloseBtnClicked lambda is the only place in this file that sets the close
            // state to true after it is first seeded.
            show(
                renderTarget = renderTarget,
                isImageLoaded = true,
                isCloseBtnClicked = isCloseBtnClicked.value,
                onCloseBtnClicked = { isCloseBtnClicked.value = true },
                onCloseClick = onCloseClick,
                onSkipShown = onSkipShown,
                countdownButtonContent = countdownButtonContent,
            )
        }
        // Drawn after the countdown, so it sits above it in the box, anchored bottom-start with
        // 12dp padding. It is drawn whether or not a countdown is present, with this BoxScope as
        // receiver.
        CloseButtonUi(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(12.dp),
        ).invoke(this, onSkipShown)
    }
}

/**
 * Creates a factory lambda that can be reused by [AdWebViewScreen].
 */
fun defaultAdWebViewRenderer(
    backgroundColor: Color = Color.Black,
    adCloseCountdownButton: @Composable () -> (
        @Composable BoxScope.(
            Int,
            Boolean,
            Boolean,
            () -> Unit,
            (CustomUserEventBuilder.Interaction.Payload) -> Unit,
        ) -> Unit
    ) = {
        defaultCountdownButton()
    },
): (
    Context,
    WebView,
    Int,
    MutableStateFlow<Boolean>,
    (CustomUserEventBuilder.Interaction.Payload) -> Unit,
    () -> Unit,
    ContentSlot?,
) -> View {
    // Each invocation builds a new ComposeView. AdWebViewScreen calls it from the AndroidView
    // factory.
    val renderer: (
        Context,
        WebView,
        Int,
        MutableStateFlow<Boolean>,
        (CustomUserEventBuilder.Interaction.Payload) -> Unit,
        () -> Unit,
        ContentSlot?,
    ) -> View = { context, webView, closeDelaySec, canClose, onButtonRendered, onClose, contentSlot ->
        ComposeView(context).apply {
            id = ViewIds.containerId
            setContent {
                // Seeded from the flow's current value, so a zero delay starts already closable.
                // remember keeps this state across recompositions of the content.
                val canCloseState = remember { mutableStateOf(canClose.value) }
                // Mirror the Compose close state into the flow used by the back handler.
                LaunchedEffect(Unit, CanCloseObserver(canCloseState, canClose))
                // The onClose passed here is the guarded callback from AdWebViewScreen, so a close
                // click before the flow is true does nothing.
                AdWebViewRenderDisplay(
                    adWebView = webView,
                    closeDelaySec = closeDelaySec,
                    isCloseBtnClicked = canCloseState,
                    onSkipShown = onButtonRendered,
                    onCloseClick = onClose,
                    backgroundColor = backgroundColor,
                    countdownButtonContent = adCloseCountdownButton(),
                    contentSlot = contentSlot,
                )
            }
        }
    }
    return renderer
}

/**
 * Reads the current value once. A call made while it is false is dropped, not queued for later.
 */
private fun MutableStateFlow<Boolean>.invokeIfTrue(onCloseClick: () -> Unit) {
    if (this.value) {
        onCloseClick()
    }
}
