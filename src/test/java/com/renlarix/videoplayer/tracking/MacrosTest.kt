/*
 * Checks the values of four tracking-macro closures. These are the supported-versions string, a
 * URL-encoded current timestamp, and two fixed defaults when given null.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VastVersion
import com.renlarix.videoplayer.VideoPlayerSettings
import java.net.URLDecoder
import java.time.Duration
import java.time.OffsetDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MacrosTest {
    @Test
    fun macroValues() {
        val saved = VideoPlayerSettings.supportedVastVersions
        // supportedVastVersions is global, so it is restored in finally to keep other tests
        // unaffected.
        try {
            VideoPlayerSettings.supportedVastVersions = listOf(VastVersion.V3_0, VastVersion.V4_0)
            assertEquals("3,7", VastEventTrackerCreateMacrosClosure50(null))
        } finally {
            VideoPlayerSettings.supportedVastVersions = saved
        }

        val encoded = VastEventTrackerCreateMacrosClosure47(null)
        // ':' and '+' must appear encoded. Once decoded, the text must parse as an offset
        // date-time within five seconds of now.
        assertFalse(encoded.contains(':') || encoded.contains('+'))
        val time = OffsetDateTime.parse(URLDecoder.decode(encoded, "UTF-8"))
        assertTrue(Duration.between(time, OffsetDateTime.now()).abs().seconds < 5)

        assertEquals("0", VastEventTrackerCreateMacrosClosure8(null))
        assertEquals("-1", VastEventTrackerCreateMacrosClosure6(null))
    }
}
