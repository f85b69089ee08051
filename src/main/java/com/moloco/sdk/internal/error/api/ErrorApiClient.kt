/*
 * Holds a network client and a persistent transport, and has no behaviour of its own.
 */
package com.moloco.sdk.internal.error.api

import com.moloco.sdk.internal.services.NetworkClient
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport

class ErrorApiClient(val networkClient: NetworkClient, val transport: PersistentTransport)
