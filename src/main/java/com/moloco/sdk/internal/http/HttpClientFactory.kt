/*
 * Builds an HttpClient from the session and device services, passing the optional app key and
 * mediation info through unchanged.
 */
package com.moloco.sdk.internal.http

import com.moloco.sdk.internal.services.DeviceService
import com.moloco.sdk.internal.services.SessionService

object HttpClientFactory {
    fun create(sessionService: SessionService, deviceService: DeviceService, appKey: String?, mediationInfo: String?) =
        HttpClient(sessionService, deviceService, appKey, mediationInfo)
}
