/*
 * Returns a new device info service on each call; it takes no dependencies.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.ServiceDeviceInfo

object DeviceInfoServiceProvider : () -> ServiceDeviceInfo {
    override fun invoke(): ServiceDeviceInfo = ServiceDeviceInfo()
}
