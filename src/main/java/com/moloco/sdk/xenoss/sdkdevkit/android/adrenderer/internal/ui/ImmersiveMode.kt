/*
 * Hides the status and navigation bars while this stays composed, and shows them again when it
 * leaves.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Hides the system bars while composed (a swipe shows them for a moment). */
@Composable
internal fun ImmersiveMode() {
    val view = LocalView.current
    DisposableEffect(view) {
        // Works only when the view's context is itself an Activity. Otherwise the controller is
        // null and every step does nothing.
        val controller = (view.context as? Activity)?.window?.let { WindowCompat.getInsetsController(it, view) }
        controller?.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        controller?.hide(WindowInsetsCompat.Type.systemBars())
        // Shows the bars again on dispose, and also when the view changes and the effect restarts.
        onDispose { controller?.show(WindowInsetsCompat.Type.systemBars()) }
    }
}
