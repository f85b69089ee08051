/*
 * Builds HandleAndroidGatewayUniversalResponse from the session and device-info repositories in
 * the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.HandleAndroidGatewayUniversalResponse
import com.unity3d.ads.core.domain.HandleGatewayUniversalResponse

internal class HandleGatewayUniversalResponseProvider(private val registry: ServicesRegistry) : () -> HandleGatewayUniversalResponse {
    /**
     * Both lookups use an empty name, so they receive the same entries that the
     * initialization-payload and shared-data providers resolve.
     */
    override fun invoke(): HandleGatewayUniversalResponse =
        HandleAndroidGatewayUniversalResponse(
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository
        )
}
