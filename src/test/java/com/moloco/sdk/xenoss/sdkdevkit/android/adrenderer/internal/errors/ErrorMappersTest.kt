/*
 * Checks that every MraidError and StaticAdError maps to its banner and fullscreen forms, by enum
 * name.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors

import org.junit.Assert.assertEquals
import org.junit.Test

class ErrorMappersTest {
    @Test
    fun mapsToBannerAndFullscreenForms() {
        val showFailed = MraidError.MRAID_FULLSCREEN_AD_ACTIVITY_SHOW_FAILED_ERROR
        for (e in MraidError.values()) {
            // Names lose MRAID_ and any BANNER_ or FULLSCREEN_ part, then gain the target prefix:
            // MRAID_FULLSCREEN_X becomes MRAID_BANNER_X. The activity-show-failed error maps to
            // itself both ways.
            val rest = if (e == showFailed) null else e.name.removePrefix("MRAID_").replace("BANNER_", "").replace("FULLSCREEN_", "")
            assertEquals(rest?.let { "MRAID_BANNER_$it" } ?: e.name, e.toBannerError().name)
            assertEquals(rest?.let { "MRAID_FULLSCREEN_$it" } ?: e.name, e.toFullscreenError().name)
        }
        for (e in StaticAdError.values()) {
            // STATIC_AD becomes STATIC_BANNER_AD or STATIC_FULLSCREEN_AD.
            assertEquals(e.name.replace("STATIC_AD", "STATIC_BANNER_AD"), e.toStaticBannerError().name)
            assertEquals(e.name.replace("STATIC_AD", "STATIC_FULLSCREEN_AD"), e.toStaticFullscreenError().name)
        }
    }
}
