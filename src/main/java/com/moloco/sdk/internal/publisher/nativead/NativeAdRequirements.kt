/*
 * Defines three lazily built sets of native ad asset requirements: a compact set, a default set
 * that adds a main image, and a video set that adds a video asset in place of that image. Each set
 * keys its assets by id and shares one event tracker list. Each asset comes from a small factory
 * with a fixed id, type and length, and only its required flag can be changed.
 */
package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements.Requirements
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements.Requirements.Asset

/**
 * Built once and returned by createEventTrackers, so all three sets share this same list instance.
 */
private val eventTrackers by lazy { listOf(Requirements.EventTracker(1, listOf(1))) }

internal val compactRequirements: Requirements by lazy {
    // associateBy keeps insertion order and, on a repeated id, only the last asset; the ids here
    // (4, 5, 8, 0, 6, 7) are distinct, so all six assets stay.
    Requirements(
        assets = listOf(
            createTitleAsset(),
            createCtaData(),
            createSponsoredData(),
            createIconImage(),
            createDescriptionData(),
            createRatingData(),
        ).associateBy { it.id },
        eventTrackers = createEventTrackers(),
    )
}

internal val defaultRequirements: Requirements by lazy {
    Requirements(
        assets = listOf(
            createTitleAsset(),
            createCtaData(),
            createSponsoredData(),
            createIconImage(),
            createMainImage(),
            createDescriptionData(),
            createRatingData(),
        ).associateBy { it.id },
        eventTrackers = createEventTrackers(),
    )
}

/**
 * Same as the default set except that id 3 (video) replaces id 1 (main image).
 */
internal val videoRequirements: Requirements by lazy {
    Requirements(
        assets = listOf(
            createTitleAsset(),
            createCtaData(),
            createSponsoredData(),
            createIconImage(),
            createVideoAsset(),
            createDescriptionData(),
            createRatingData(),
        ).associateBy { it.id },
        eventTrackers = createEventTrackers(),
    )
}

private fun createTitleAsset(required: Boolean = true): Asset.Title = Asset.Title(
    id = 4,
    isRequired = required,
    len = 70,
)

private fun createVideoAsset(required: Boolean = true): Asset.Video = Asset.Video(
    id = 3,
    isRequired = required,
)

private fun createMainImage(required: Boolean = true): Asset.Image = Asset.Image(
    id = 1,
    isRequired = required,
    type = 3,
)

private fun createIconImage(required: Boolean = true): Asset.Image = Asset.Image(
    id = 0,
    isRequired = required,
    type = 1,
)

/**
 * Rating, description and CTA default to optional, while title, sponsored, icon, main image and
 * video default to required; no caller here overrides these defaults.
 */
private fun createRatingData(required: Boolean = false): Asset.Data = Asset.Data(
    id = 7,
    isRequired = required,
    type = 3,
    len = 5,
)

private fun createSponsoredData(required: Boolean = true): Asset.Data = Asset.Data(
    id = 8,
    isRequired = required,
    type = 12,
    len = 100,
)

private fun createDescriptionData(required: Boolean = false): Asset.Data = Asset.Data(
    id = 6,
    isRequired = required,
    type = 2,
    len = 150,
)

private fun createCtaData(required: Boolean = false): Asset.Data = Asset.Data(
    id = 5,
    isRequired = required,
    type = 1,
    len = 25,
)

private fun createEventTrackers(): List<Requirements.EventTracker> {
    return eventTrackers
}
