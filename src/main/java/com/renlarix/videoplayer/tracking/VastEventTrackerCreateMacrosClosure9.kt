/*
 * Always answers "-1"; the error argument, even null, plays no part.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacrosClosure9 : (VastError?) -> String {
    override fun invoke(error: VastError?): String {
        return "-1"
    }
}
