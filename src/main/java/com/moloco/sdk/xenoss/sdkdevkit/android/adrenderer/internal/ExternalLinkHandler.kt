package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens links outside the ad, such as a click-through page. */
interface ExternalLinkHandler {
    fun open(url: String)
}

/** Opens the link in whatever app views it (a browser, a store). */
class ExternalLinkHandlerImpl(private val context: Context) : ExternalLinkHandler {
    override fun open(url: String) {
        // NEW_TASK lets a non-activity context start the activity. A URL that no app handles
        // throws ActivityNotFoundException.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
