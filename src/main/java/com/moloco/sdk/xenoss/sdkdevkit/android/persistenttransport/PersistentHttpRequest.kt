package com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport

/** Requests a URL (a tracker), kept until it went through. */
interface PersistentHttpRequest {
    /**
     * Returns nothing, so the caller learns neither success nor failure.
     */
    fun send(url: String)

    // The transport-backed instance: PersistentHttpRequest.create(transport), an extension of this companion.
    companion object
}
