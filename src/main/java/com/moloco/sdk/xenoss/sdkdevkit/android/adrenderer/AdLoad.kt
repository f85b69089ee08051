package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer

/** An ad the renderer readies before it can be shown. */
interface AdLoad {
    /**
     * Unlike the publisher AdLoad, loading here suspends and returns its own result.
     */
    val isLoaded: Boolean

    /** Readies the ad; true when it can be shown. */
    suspend fun load(): Boolean
}
