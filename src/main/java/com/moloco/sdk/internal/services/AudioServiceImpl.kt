/*
 * Reports sound as enabled only when the ringer is in normal mode and the media stream volume is
 * above zero; silent or vibrate mode gives false.
 */
package com.moloco.sdk.internal.services

import android.content.Context
import android.media.AudioManager

class AudioServiceImpl(private val context: Context) : AudioService {
    override fun isAudioEnabled(): Boolean {
        val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        return audio.ringerMode == AudioManager.RINGER_MODE_NORMAL && audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0
    }
}
