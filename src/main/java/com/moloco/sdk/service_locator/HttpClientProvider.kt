/*
 * Builds an HTTP client through its factory from the locator's session and device services and the
 * app key and mediation info on Moloco, all read each time the provider is invoked.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.http.HttpClient
import com.moloco.sdk.internal.http.HttpClientFactory
import com.moloco.sdk.publisher.Moloco

object HttpClientProvider : () -> HttpClient {
    override fun invoke(): HttpClient =
        HttpClientFactory.create(
            ServiceLocator.ServicesLocator.sessionService,
            ServiceLocator.ServicesLocator.deviceService,
            Moloco.appKey,
            Moloco.mediationInfo,
        )
}
