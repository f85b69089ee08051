/*
 * Wraps the locator's shared context in a new context holder on each call.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.ServiceContextHolder

object InternalServicesProvider : () -> ServiceContextHolder {
    override fun invoke(): ServiceContextHolder = ServiceContextHolder(ServiceLocator.context)
}
