/*
 * Checks the per-placement ad cap against a real Robolectric database. The remaining count is the
 * smaller leftover of two limits, and counts are shared between cap instances. It also checks how
 * the stored daily and hourly windows restart.
 */
package com.moloco.sdk.internal.adcap

import com.moloco.sdk.internal.android_context.AndroidContextProvider
import com.moloco.sdk.internal.db.AdCapRecord
import com.moloco.sdk.internal.db.SdkDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

private const val HOUR = 3_600_000L
private const val DAY = 24 * HOUR

@RunWith(RobolectricTestRunner::class)
class AdCapTest {
    @Test
    fun countsShownAdsInTheLibraryDatabase() = runBlocking {
        // The caps below get no dao of their own, so the context provider is set up before the
        // first one is built.
        Robolectric.setupContentProvider(AndroidContextProvider::class.java)
        val cap = createAdCap("p", 3, 2)
        assertEquals(2, cap.getRemainingAds())
        cap.incrementUsedAdCount()
        assertEquals(1, cap.getRemainingAds())
        // A new cap sees the one ad already counted (3 - 1 = 2), so the count outlives the
        // instance. With no limits the result is null, and id q starts from zero.
        assertEquals(2, createAdCap("p", 3, null).getRemainingAds())
        assertEquals(null, createAdCap("p", null, null).getRemainingAds())
        assertEquals(2, createAdCap("q", 3, 2).getRemainingAds())
    }

    @Test
    fun windowsRestartWhenRunOut() = runBlocking {
        val dao = SdkDatabase(RuntimeEnvironment.getApplication()).adCapDao()
        val t = 1_000_000_000L
        // Increments at the given time, then reads back the record: id, day count, day start, hour
        // count, hour start.
        fun inc(at: Long) = dao.incrementUsedAdCount("p", at).let { dao.getAdCapRecord("p") }
        assertEquals(AdCapRecord("p", 1, t, 1, t), inc(t))
        assertEquals(AdCapRecord("p", 2, t, 2, t), inc(t + HOUR - 1))
        // Exactly one hour after the start, the hourly window restarts at 1 while the daily count
        // goes on to 3.
        assertEquals(AdCapRecord("p", 3, t, 1, t + HOUR), inc(t + HOUR))
        assertEquals(AdCapRecord("p", 1, t + DAY, 1, t + DAY), inc(t + DAY))
        // A time earlier than the stored start restarts both windows at that time.
        assertEquals(AdCapRecord("p", 1, t, 1, t), inc(t)) // start in the future

        // AdCapImpl drops the run-out hourly count but keeps the daily one
        val old = System.currentTimeMillis() - 2 * HOUR
        repeat(2) { dao.incrementUsedAdCount("r", old) }
        // Two ads two hours ago: with an hourly limit of 1, min(5 - 2, 1 - 0) = 1; with no hourly
        // limit, 5 - 2 = 3.
        assertEquals(1, createAdCap("r", 5, 1, dao).getRemainingAds())
        assertEquals(3, createAdCap("r", 5, null, dao).getRemainingAds())
    }
}
