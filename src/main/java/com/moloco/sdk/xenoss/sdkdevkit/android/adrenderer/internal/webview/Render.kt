package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.ContentSlot

/** Shows [webView] in the ad's layout. */
@Composable
internal fun render(webView: WebView, modifier: Modifier, contentSlot: ContentSlot?) =
    AdWebView(webView, modifier, contentSlot)
