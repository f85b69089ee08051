package com.moloco.sdk.service_locator

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport

/** Requests sent through [transport], which keeps each until it went through. */
internal fun PersistentHttpRequest.Companion.create(transport: PersistentTransport): PersistentHttpRequest =
    object : PersistentHttpRequest {
        // Each send goes straight to the transport; this wrapper adds no queue or retry of its
        // own.
        override fun send(url: String) = transport.send(url)
    }
