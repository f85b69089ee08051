package com.moloco.sdk.internal.http

import com.moloco.sdk.internal.services.DeviceService
import com.moloco.sdk.internal.services.KeyValueStorage
import com.moloco.sdk.internal.services.SessionService

/** The HTTP client state the locator builds from the session, device, app key and mediation info. */
class HttpClient(
    val sessionService: SessionService,
    val deviceService: DeviceService,
    val appKey: String?,
    val mediationInfo: String?,
) : KeyValueStorage
