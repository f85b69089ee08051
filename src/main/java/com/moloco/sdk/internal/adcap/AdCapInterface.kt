package com.moloco.sdk.internal.adcap

/**
 * A null remaining count means no limit is set, which is not the same as zero.
 */
internal interface AdCap {
    /** Ads still allowed in the current windows; null when no limit is set. */
    suspend fun getRemainingAds(): Int?

    suspend fun incrementUsedAdCount()
}
