/*
 * Compose building blocks for native ad templates: an icon loaded off the main thread, a one-line
 * title, a two-line description, a row of drawn stars and a call-to-action button. Each optional
 * onClick becomes a clickable modifier through clickableOrNot only when it is given, so a
 * component without a handler takes no touch.
 */
package com.moloco.sdk.internal.publisher.nativead.ui

import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.net.URL
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * A null handler leaves the modifier unchanged rather than adding a clickable that does nothing.
 */
internal fun Modifier.clickableOrNot(onClick: (() -> Unit)?) = if (onClick == null) this else clickable(onClick = onClick)

/** The image at [uri] (http(s), file or content); a grey square while it loads or if it fails. */
@Composable
internal fun Icon(uri: String, onClick: (() -> Unit)?) {
    val context = LocalContext.current
    // Keyed on uri, so a new uri starts a new load; any exception while loading yields null, which
    // shows the grey box.
    val bitmap by produceState<ImageBitmap?>(null, uri) {
        // Runs on the IO dispatcher because opening the stream and decoding the image both block.
        value = withContext(Dispatchers.IO) { runCatching { loadImage(context, uri) }.getOrNull() }
    }
    val modifier = Modifier.size(48.dp).clip(RoundedCornerShape(8.dp)).clickableOrNot(onClick)
    bitmap?.let { Image(it, null, modifier, contentScale = ContentScale.Crop) }
        ?: Box(modifier.background(Color.LightGray))
}

private fun loadImage(context: Context, uri: String): ImageBitmap? {
    val parsed = Uri.parse(uri)
    // http and https open a network stream; every other scheme, such as file or content, goes
    // through the content resolver, which may return null.
    val input = if (parsed.scheme == "http" || parsed.scheme == "https") URL(uri).openStream()
    else context.contentResolver.openInputStream(parsed)
    // use closes the stream after decoding; data that BitmapFactory cannot decode gives null.
    return input?.use { BitmapFactory.decodeStream(it) }?.asImageBitmap()
}

@Composable
internal fun Title(text: String, onClick: (() -> Unit)?) = BasicText(
    text, Modifier.clickableOrNot(onClick), TextStyle(Color.Black, 14.sp, FontWeight.Bold),
    overflow = TextOverflow.Ellipsis, maxLines = 1
)

@Composable
internal fun Description(text: String, onClick: (() -> Unit)?) = BasicText(
    text, Modifier.padding(top = 2.dp).clickableOrNot(onClick), TextStyle(Color.DarkGray, 12.sp),
    overflow = TextOverflow.Ellipsis, maxLines = 2
)

/** [count] stars, the first [stars] of them filled. */
@Composable
internal fun Rating(stars: Int, count: Int, onClick: (() -> Unit)?) = Row(Modifier.padding(top = 4.dp).clickableOrNot(onClick)) {
    // Whether a star is filled depends on its index: with stars 3 and count 5, indices 0 to 2 are
    // gold and indices 3 and 4 are grey.
    repeat(count) { i ->
        Canvas(Modifier.size(12.dp)) {
            // r is half the canvas's shorter side, so the star fits inside the 12 dp square.
            val r = size.minDimension / 2
            val star = Path()
            // Ten points alternate between the outer radius r and the inner radius 0.4 r, each 36
            // degrees apart; the -90 degree offset puts point 0 straight above the centre.
            for (p in 0 until 10) {
                val radius = if (p % 2 == 0) r else r * 0.4f
                val angle = PI / 5 * p - PI / 2
                val x = center.x + radius * cos(angle).toFloat()
                val y = center.y + radius * sin(angle).toFloat()
                if (p == 0) star.moveTo(x, y) else star.lineTo(x, y)
            }
            star.close()
            drawPath(star, if (i < stars) Color(0xFFFFB400) else Color.LightGray)
        }
    }
}

/**
 * Clip comes before background and clickable so both keep the rounded shape, and padding comes
 * last so it sits inside the blue area.
 */
@Composable
internal fun Cta(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) = BasicText(
    text,
    modifier.clip(RoundedCornerShape(4.dp)).background(Color(0xFF1A73E8)).clickable(onClick = onClick)
        .padding(horizontal = 12.dp, vertical = 8.dp),
    TextStyle(Color.White, 12.sp, FontWeight.Bold),
    maxLines = 1
)
