package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView

/** Turns a template's composable into the View a provider hands out. */
internal object AdProviderPlatformLayer {
    /**
     * The content always gets a full-width modifier; its height is left to the composable.
     */
    fun Compose(context: Context, content: @Composable (Modifier) -> Unit): View =
        ComposeView(context).apply { setContent { content(Modifier.fillMaxWidth()) } }
}
