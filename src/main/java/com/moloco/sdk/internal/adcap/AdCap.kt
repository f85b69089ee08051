package com.moloco.sdk.internal.adcap

import com.moloco.sdk.internal.db.AdCapDao
import com.moloco.sdk.internal.db.sdkDatabase
import kb.e1_2
import kotlinx.coroutines.CoroutineScope

/**
 * Shared by every AdCapImpl for its increment writes.
 */
internal val scope = CoroutineScope(e1_2.c())

internal fun createAdCap(
    placementId: String,
    dailyLimit: Int?,
    hourlyLimit: Int?,
    adCapDao: AdCapDao = sdkDatabase().adCapDao()
): AdCap {
    return AdCapImpl(placementId, dailyLimit, hourlyLimit, adCapDao)
}
