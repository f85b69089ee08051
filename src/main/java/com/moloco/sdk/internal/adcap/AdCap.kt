/*
 * Builds an AdCap for one placement, using the SDK database's ad-cap DAO unless a DAO is passed
 * in.
 */
package com.moloco.sdk.internal.adcap

import com.moloco.sdk.internal.db.AdCapDao
import com.moloco.sdk.internal.db.sdkDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Shared IO-dispatcher scope whose context AdCapImpl reuses to run count writes.
 */
internal val scope = CoroutineScope(Dispatchers.IO)

internal fun createAdCap(
    placementId: String,
    dailyLimit: Int?,
    hourlyLimit: Int?,
    adCapDao: AdCapDao = sdkDatabase().adCapDao()
): AdCap {
    return AdCapImpl(placementId, dailyLimit, hourlyLimit, adCapDao)
}
