package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdData.IconData
import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdData.TextData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdData

// The sponsor text and main image, by the ids that NativeAdRequirements.kt requests them under (data type 1
// is "sponsored" in OpenRTB Native, image type 3 "main").
fun mapSponsorAsset(assets: NativeAdData, onAssetIdClick: (Int?) -> Unit): TextData? {
    // A bid without asset 5 gets no sponsor line; the result is null, not an error.
    val sponsor = assets.textAssets()[5] ?: return null
    return TextData(sponsor.value(), wrapAssetClickHandler(sponsor, onAssetIdClick))
}

fun mapMainImageAsset(assets: NativeAdData, onAssetIdClick: (Int?) -> Unit): IconData? {
    // The same holds for the main image under id 1.
    val image = assets.imageAssets()[1] ?: return null
    return IconData(image.value(), wrapAssetClickHandler(image, onAssetIdClick))
}
