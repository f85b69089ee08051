/*
 * Maps any error, including null, to VideoPlayerSettings.supportedVastVersions, joined into one
 * string by enumCollectionToString.
 */
package com.renlarix.videoplayer.tracking

import com.renlarix.videoplayer.VideoPlayerSettings
import com.renlarix.videoplayer.model.VastError
import com.renlarix.videoplayer.model.utils.enumCollectionToString

internal object VastEventTrackerCreateMacrosClosure50 : (VastError?) -> String {
    override fun invoke(error: VastError?): String {
        return enumCollectionToString(VideoPlayerSettings.supportedVastVersions)
    }
}
