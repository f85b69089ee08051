/*
 * Returns the fixed macro value "-1" for every error, null included.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacrosClosure49 : (VastError?) -> String {
    override fun invoke(error: VastError?): String {
        return "-1"
    }
}
