/*
 * Builds a new network service from the locator's context and device service, both read at each
 * call.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.NetworkService

object NetworkServiceProvider : () -> NetworkService {
    override fun invoke(): NetworkService =
        NetworkService(ServiceLocator.context, ServiceLocator.ServicesLocator.deviceService)
}
