/*
 * Hosts a caller-owned WebView in Compose inside a full-size FrameLayout, and destroys it when
 * this composable leaves composition or the webView argument changes.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.ContentSlot

@Composable
fun AdWebView(
    webView: WebView,
    modifier: Modifier = Modifier,
    content: ContentSlot? = null
) {
    AndroidView(factory = { context ->
        FrameLayout(context).apply {
            webView.apply {
                // Transparent, so whatever is drawn behind shows through pages without their own
                // background.
                setBackgroundColor(Color.TRANSPARENT)
                visibility = View.VISIBLE
            }
            // The WebView must have no parent yet, because addView throws IllegalStateException
            // for an attached view.
            addView(
                webView, ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
    }, modifier)

    content?.invokeWithContent {
    }

    DisposableEffect(webView) {
        onDispose {
            // A destroyed WebView cannot be used again, so the same instance must not be passed
            // here later.
            webView.destroy()
        }
    }
}
