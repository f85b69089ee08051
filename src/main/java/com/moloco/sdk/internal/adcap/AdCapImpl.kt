/*
 * Tracks how many more ads one placement may show under optional daily and hourly limits. Counts
 * and window-start timestamps come from the DAO. Windows that are stale are treated as reset when
 * read. Each shown ad is recorded through the DAO on the shared IO scope.
 */
package com.moloco.sdk.internal.adcap

import com.moloco.sdk.internal.db.AdCapDao
import com.moloco.sdk.internal.db.AdCapRecord
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.currentTimeMillis
import kotlinx.coroutines.withContext
import kotlin.math.min

private const val ONE_DAY_MS = 86_400_000L
private const val ONE_HOUR_MS = 3_600_000L

internal class AdCapImpl(
    private val placementId: String,
    private val dailyLimit: Int?,
    private val hourlyLimit: Int?,
    private val adCapDao: AdCapDao
) : AdCap {
    override suspend fun getRemainingAds(): Int? {
        val adCapRecord: AdCapRecord = getAdCap()

        // A missing limit counts as 0 here, and overuse clamps to 0: for example, limit 5 with
        // count 7 gives 0.
        val remainingKnownDailyCap = ((dailyLimit ?: 0) - adCapRecord.dailyCount).coerceAtLeast(0)
        val remainingKnownHourlyCap = ((hourlyLimit ?: 0) - adCapRecord.hourlyCount).coerceAtLeast(0)

        // The tighter of the two applicable limits wins, and null is returned only when neither
        // limit is set.
        return if (hourlyLimit != null && dailyLimit != null) {
            min(remainingKnownDailyCap, remainingKnownHourlyCap)
        } else if (hourlyLimit != null) {
            remainingKnownHourlyCap
        } else if (dailyLimit != null) {
            remainingKnownDailyCap
        } else {
            null
        }
    }

    private suspend fun getAdCap(): AdCapRecord {
        // With no stored row, a record built from the placement id alone is used.
        val adCapRecord: AdCapRecord = adCapDao.getAdCapRecord(placementId) ?: return AdCapRecord(placementId)

        val currentTime = currentTimeMillis()
        var usedDailyCount = adCapRecord.dailyCount
        var dailyCountExpiry: Long? = adCapRecord.dailyTimestamp
        // clear stale daily cap records
        dailyCountExpiry?.let {
            // A window resets if its start lies in the future or at least a day has passed: start
            // 1_000 and now 86_401_000 gives 0, which resets.
            if (it > currentTime || ((ONE_DAY_MS - (currentTime - it)) <= 0)) {
                usedDailyCount = 0
                dailyCountExpiry = null
            }
        }

        var usedHourlyCount = adCapRecord.hourlyCount
        var hourlyCountExpiry: Long? = adCapRecord.hourlyTimestamp
        // clear stale hourly cap records
        hourlyCountExpiry?.let {
            // The same rule as the daily check, over one hour.
            if (it > currentTime || ((ONE_HOUR_MS - (currentTime - it)) <= 0)) {
                usedHourlyCount = 0
                hourlyCountExpiry = null
            }
        }

        // Resets are only reflected in the returned copy, never written back to the DAO.
        return AdCapRecord(placementId, usedDailyCount, dailyCountExpiry, usedHourlyCount, hourlyCountExpiry)
    }

    override suspend fun incrementUsedAdCount() {
        withContext(scope.coroutineContext) {
            // The timestamp lets the DAO stamp or advance the daily and hourly windows.
            val timestamp = currentTimeMillis()
            adCapDao.incrementUsedAdCount(placementId, timestamp)
        }
    }
}
