package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdData
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/** A native ad: its markup's assets, its clicks and its impression. */
interface XenossNativeAd : AdLoad {
    /** The parsed markup once loaded, else null. */
    fun nativeAdData(): NativeAdData?

    /**
     * Handles a click on the asset [regionId] (null: the ad as a whole): opens the asset's link, or
     * the ad's, and sends its click trackers. False when there is no such asset or link.
     */
    fun handleClick(regionId: Int?): Boolean

    /** Sends the impression trackers, once. */
    fun trackImpression()
}

object XenossNativeAdFactory {
    @Suppress("UNUSED_PARAMETER")
    fun create(
        context: Context,
        adm: String,
        coroutineScope: CoroutineScope,
        externalLinkHandler: ExternalLinkHandler,
        persistentHttpRequest: PersistentHttpRequest,
    ): XenossNativeAd = object : XenossNativeAd {
        // Null until a load parses the markup. A failed parse sets it back to null, even after an
        // earlier success.
        private var data: NativeAdData? = null
        // Never reset, so impression trackers go out once per ad object, even if the ad is loaded
        // again.
        private var impressionTracked = false

        override val isLoaded get() = data != null

        // Runs in the ad's scope, so a reset of the ad stops its load.
        override suspend fun load(): Boolean {
            // A parse error yields null rather than an exception. A cancelled scope makes await
            // throw CancellationException instead.
            data = coroutineScope.async { NativeAdData.parse(adm) }.await()
            return isLoaded
        }

        override fun nativeAdData() = data

        override fun handleClick(regionId: Int?): Boolean {
            val data = data ?: return false
            // An id with no asset returns false at once. An asset without its own link falls back
            // to the ad's link. For example, asset 3 with no link opens the ad's link, while an
            // unknown id 9 gives false.
            val assetLink = regionId?.let { (data.assets()[it] ?: return false).clickAction() }
            val link = assetLink ?: data.link ?: return false
            // Trackers go out before the link opens, so a failure to open still leaves the click
            // counted.
            link.clickTrackers.forEach(persistentHttpRequest::send)
            externalLinkHandler.open(link.url)
            return true
        }

        override fun trackImpression() {
            val data = data ?: return
            // A call before load sets no flag, so a call after loading still sends the trackers.
            if (impressionTracked) return
            impressionTracked = true
            data.impressionTrackers.forEach(persistentHttpRequest::send)
        }
    }
}
