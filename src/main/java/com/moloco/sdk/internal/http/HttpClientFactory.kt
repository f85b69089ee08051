package com.moloco.sdk.internal.http

import com.moloco.sdk.internal.services.DeviceService
import com.moloco.sdk.internal.services.SessionService
import q9.a_2

object HttpClientFactory {
    fun create(sessionService: SessionService, deviceService: DeviceService, appKey: String?, mediationInfo: String?) =
        a_2(sessionService, deviceService, appKey, mediationInfo)
}
