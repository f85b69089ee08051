package com.moloco.sdk.internal.publisher.nativead

import com.moloco.sdk.internal.publisher.AdRequirements
import com.moloco.sdk.publisher.NativeAdOrtbRequestRequirements.Requirements

/** The asset ids a bid must hold, and the event types whose image-pixel trackers are sent. */
internal fun Requirements.map() = AdRequirements(
    assets.values.filter { it.isRequired }.map { it.id }.toSet(),
    eventTrackers.filter { 1 in it.methods }.map { it.event }.toSet(),
)
