package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.http.HttpClientFactory
import com.moloco.sdk.publisher.Moloco

/**
 * Each call builds a new client from the current session and device services, app key and
 * mediation info.
 */
object HttpClientProvider : () -> q9.a_2 {
    override fun invoke(): q9.a_2 =
        HttpClientFactory.create(
            ServiceLocator.ServicesLocator.sessionService,
            ServiceLocator.ServicesLocator.deviceService,
            Moloco.appKey,
            Moloco.mediationInfo,
        )
}
