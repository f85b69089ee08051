/*
 * Creates a persistent HTTP request object through its factory, backed by the transport that the
 * persistence locator holds when the provider is invoked.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest

object PersistentTransportProvider : () -> PersistentHttpRequest {
    override fun invoke(): PersistentHttpRequest =
        PersistentHttpRequest.create(ServiceLocator.PersistenceLocator.transport)
}
