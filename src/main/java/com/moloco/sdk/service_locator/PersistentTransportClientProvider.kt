/*
 * Creates a new persistent transport client bound to the locator's context each time it is
 * invoked.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransportClient

object PersistentTransportClientProvider : () -> PersistentTransportClient {
    override fun invoke(): PersistentTransportClient = PersistentTransportClient(ServiceLocator.context)
}
