/*
 * Yields the constant "-1" whatever error, or null, is passed in.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError

internal object VastEventTrackerCreateMacrosClosure7 : (VastError?) -> String {
    override fun invoke(error: VastError?): String {
        return "-1"
    }
}
