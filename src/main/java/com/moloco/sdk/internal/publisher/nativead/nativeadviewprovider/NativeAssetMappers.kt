/*
 * Turns raw native ad asset maps into the template data objects that the small and medium layouts
 * render. Each mapper looks up a fixed key in the label, text or image asset map and returns null
 * when that key is absent, so callers decide whether the asset is required or optional. Every tap
 * is funnelled into one onAssetIdClick callback, which carries the asset's id or null.
 * wrapAssetClickHandler leaves a view without a handler when its asset has no click action.
 */
package com.moloco.sdk.internal.publisher.nativead.nativeadviewprovider

import com.moloco.sdk.internal.publisher.nativead.ui.templates.NativeAdData as NativeSmallData
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdAssetMap
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.nativead.NativeAdData

fun mapTitleAsset(assets: NativeAdData, onAssetIdClick: (Int?) -> Unit): NativeSmallData.TextData? {
    val title = assets.labelAssets()[4] ?: return null

    return NativeSmallData.TextData(
        text = title.value(),
        onClick = wrapAssetClickHandler(title, onAssetIdClick)
    )
}

fun mapBodyAsset(assets: NativeAdData, onAssetIdClick: (Int?) -> Unit): NativeSmallData.TextData? {
    val body = assets.textAssets()[6] ?: return null

    return NativeSmallData.TextData(
        text = body.value(),
        onClick = wrapAssetClickHandler(body, onAssetIdClick)
    )
}

fun mapRatingAsset(assets: NativeAdData, onAssetIdClick: (Int?) -> Unit): NativeSmallData.RatingData? {
    val rating = assets.textAssets()[7] ?: return null
    // A rating string that does not parse as a float falls back to 0f instead of failing; for
    // example, "4.5" gives 4.5f and "abc" gives 0f.
    return NativeSmallData.RatingData(
        rating = rating.value().toFloatOrNull() ?: 0f,
        count = 5,
        onClick = wrapAssetClickHandler(rating, onAssetIdClick)

    )
}

fun mapIconAsset(assets: NativeAdData, onAssetIdClick: (Int?) -> Unit): NativeSmallData.IconData? {
    val icon = assets.imageAssets()[0] ?: return null

    return NativeSmallData.IconData(
        uri = icon.value(),
        onClick = wrapAssetClickHandler(icon, onAssetIdClick)
    )
}
fun mapMediaAsset(assets: NativeAdData, onAssetIdClick: (Int?) -> Unit): NativeSmallData.TextData? {
    val media = assets.labelAssets()[6] ?: return null

    return NativeSmallData.TextData(
        text = media.value(),
        onClick = wrapAssetClickHandler(media, onAssetIdClick)
    )
}

fun mapSecondaryTextAsset(assets: NativeAdData, onAssetIdClick: (Int?) -> Unit): NativeSmallData.CtaData? {
    val cta = assets.textAssets()[8] ?: return null

    // Unlike the mappers that use wrapAssetClickHandler, this one attaches its handler whatever
    // the asset's click action is, so a CTA tap always reports its asset id.
    return NativeSmallData.CtaData(
        text = cta.value(),
        onClick = { onAssetIdClick(cta.id()) },
    )
}

/**
 * Always returns a non-null handler, which reports a click with no asset id.
 */
fun nullAssetClickHandler(onAssetIdClick: (Int?) -> Unit): (() -> Unit)? = { onAssetIdClick(null) }

fun wrapAssetClickHandler(asset: NativeAdAssetMap, onAssetIdClick: (Int?) -> Unit): (() -> Unit)? {
    // Assets without a click action are not clickable.
    asset.clickAction() ?: return null

    return { onAssetIdClick(asset.id()) }
}

fun privacyClickIfEnabled(privacyEnabled: Boolean, onPrivacyClick: () -> Unit): (() -> Unit)? {
    // Gives back the privacy callback only when privacyEnabled is true; otherwise it gives null,
    // and the template gets no privacy handler.
    return onPrivacyClick.takeIf { privacyEnabled }
}
