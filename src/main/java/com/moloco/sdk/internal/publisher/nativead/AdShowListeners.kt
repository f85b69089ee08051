/*
 * Adapts a VastAdShowListener into a NativeAdShowListener with an object that forwards every
 * VastAdShowListener call to the given listener; the banner variant simply calls that adapter.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.NativeAdShowListener
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.VastAdShowListener

internal fun createNativeBannerAdShowListener(listener: VastAdShowListener): NativeAdShowListener {
    return createShowListener(listener)
}

internal fun createShowListener(listener: VastAdShowListener): NativeAdShowListener {
    return object : NativeAdShowListener, VastAdShowListener by listener {}
}
