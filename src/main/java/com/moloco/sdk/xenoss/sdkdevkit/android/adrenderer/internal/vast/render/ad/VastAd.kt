package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad

import android.view.Surface
import kotlinx.coroutines.flow.StateFlow

/** A VAST video ad: plays the media file of its VAST XML with the device's player. */
interface VastAd {
    /**
     * Collectors get the latest state at once, and an equal state set again is not sent.
     */
    fun states(): StateFlow<VastAdState>

    /** Reads the VAST XML and readies the player with its media file. */
    fun prepare()

    /** Plays, at once or as soon as the media file is ready (preparing it first if need be). */
    fun start()

    fun pause()

    /** Where the video is drawn; null when the view goes away. */
    fun setSurface(surface: Surface?)

    /** A tap on the video: opens the VAST click-through when the ad was made to. */
    fun onClick()

    fun destroy()
}

sealed interface VastAdState {
    object Idle : VastAdState
    object Preparing : VastAdState
    object Ready : VastAdState
    object Playing : VastAdState
    object Paused : VastAdState
    /**
     * destroy() keeps Complete and Error; any other state becomes Incomplete.
     */
    object Complete : VastAdState

    /** Destroyed before the video played to its end. */
    object Incomplete : VastAdState
    data class Error(val message: String) : VastAdState
}
