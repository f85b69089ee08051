package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.clickableOrNot

internal fun horizontalPadding() = 16.dp

/**
 * The ad's white frame: a tap anywhere reaches [onAdClick]; the privacy button shows only with
 * [onPrivacyClick]. With a description, the button gets its own top row (content reports
 * descriptionShown and drops its top padding); without, it overlays the top corner.
 */
@Composable
internal fun NativeContainer(
    modifier: Modifier,
    hasDescription: Boolean,
    onPrivacyClick: (() -> Unit)?,
    onAdClick: (() -> Unit)?,
    content: @Composable (descriptionShown: Boolean) -> Unit
) = Box(modifier.fillMaxWidth().background(Color.White).clickableOrNot(onAdClick)) {
    val privacy = @Composable { modifier: Modifier ->
        if (onPrivacyClick != null) {
            // The button is its own clickable, so a tap on it does not reach onAdClick.
            Box(modifier.padding(4.dp).size(10.dp).clip(CircleShape).background(Color.Gray).clickableOrNot(onPrivacyClick))
        }
    }
    Column {
        // The top row is SectionSpacing high and holds only the button.
        if (hasDescription) Box(Modifier.fillMaxWidth().height(SectionSpacing)) { privacy(Modifier.align(Alignment.TopEnd)) }
        content(hasDescription)
    }
    // Drawn after the Column, so the button lies above the content.
    if (!hasDescription) privacy(Modifier.align(Alignment.TopEnd))
}
