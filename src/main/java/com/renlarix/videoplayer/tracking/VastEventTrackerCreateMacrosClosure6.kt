/*
 * Ignores the given error, null or not, and always yields "-1".
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacrosClosure6 : (VastError?) -> String {
    override fun invoke(error: VastError?): String {
        return "-1"
    }
}
