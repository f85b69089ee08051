/*
 * Stores per-placement ad counts in the ad_cap table, each with a daily window and an hourly
 * window. incrementUsedAdCount reads the current row, computes both windows and writes the row
 * back in one transaction. A window restarts at count 1 from now when it has no start, when its
 * start is in the future, or when a full window length has passed.
 */
package com.moloco.sdk.internal.db

import android.database.sqlite.SQLiteOpenHelper

internal data class AdCapRecord(
    val placementId: String,
    val dailyCount: Int = 0,
    val dailyTimestamp: Long? = null,
    val hourlyCount: Int = 0,
    val hourlyTimestamp: Long? = null
)

internal class AdCapDao(private val helper: SQLiteOpenHelper) {
    fun getAdCapRecord(placementId: String): AdCapRecord? =
        helper.readableDatabase.rawQuery("SELECT * FROM ad_cap WHERE placementId = ?", arrayOf(placementId)).use {
            // A placement with no row gives null; columns are read by position, in the order
            // SdkDatabase's CREATE TABLE declares them.
            if (!it.moveToFirst()) null
            else AdCapRecord(
                placementId, it.getInt(1), if (it.isNull(2)) null else it.getLong(2),
                it.getInt(3), if (it.isNull(4)) null else it.getLong(4)
            )
        }

    fun incrementUsedAdCount(placementId: String, timestamp: Long) {
        val db = helper.writableDatabase
        db.beginTransaction()
        try {
            val r = getAdCapRecord(placementId)
            // Example: a daily window with count 3 that started at 1,000 gives count 4 from 1,000
            // when now is 50,000; when now is 86,401,000 the gap equals the window length, so the
            // result is count 1 from 86,401,000.
            val (dailyCount, dailyStart) = count(r?.dailyCount, r?.dailyTimestamp, timestamp, 86_400_000L)
            val (hourlyCount, hourlyStart) = count(r?.hourlyCount, r?.hourlyTimestamp, timestamp, 3_600_000L)
            db.execSQL(
                "INSERT OR REPLACE INTO ad_cap VALUES (?, ?, ?, ?, ?)",
                arrayOf(placementId, dailyCount, dailyStart, hourlyCount, hourlyStart)
            )
            // Without this mark, endTransaction rolls the write back, which is also what happens
            // when execSQL throws.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    // A window with no start, a start in the future or one window length ago or more starts again (as AdCapImpl reads it).
    private fun count(count: Int?, start: Long?, now: Long, length: Long): Pair<Int, Long> =
        if (count == null || start == null || start > now || now - start >= length) 1 to now else count + 1 to start
}
