/*
 * Maps any error, including null, to iso8601Timestamp run through encodeUriComponent.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.encodeUriComponent
import com.renlarix.videoplayer.model.utils.iso8601Timestamp

internal object VastEventTrackerCreateMacrosClosure47 : (VastError?) -> String {
    override fun invoke(error: VastError?): String {
        // The error argument is not read here.
        return iso8601Timestamp.encodeUriComponent()
    }
}
