/*
 * Provides the initialization-completed request use case from the universal-request builder and
 * the device info repository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.domain.GetAndroidInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetInitializationCompletedRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class GetInitializationCompletedRequestProvider(
  private val registry: ServicesRegistry
) : () -> GetInitializationCompletedRequest {
  /**
   * The two lookups are passed uncast in constructor order: the request builder first, then device
   * info.
   */
  override fun invoke(): GetInitializationCompletedRequest =
    GetAndroidInitializationCompletedRequest(
      registry.resolveService(
        ServiceKey("", GetUniversalRequestForPayLoad::class),
      ),
      registry.resolveService(
        ServiceKey("", DeviceInfoRepository::class),
      ),
    )
}
