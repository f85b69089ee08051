/*
 * Assembles GetAndroidInitializationRequest from two use cases, the payload builder and the
 * universal-request-for-payload wrapper, both resolved by class under an empty name.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetAndroidInitializationRequest
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetInitializationRequestPayload
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class GetInitializationRequestProvider(
  private val registry: ServicesRegistry
) : () -> GetInitializationRequest {
  /**
   * The payload comes from the registry entry that GetInitializationRequestPayloadProvider fills,
   * not from a direct constructor call.
   */
  override fun invoke(): GetInitializationRequest =
    GetAndroidInitializationRequest(
      registry.resolveService(
        ServiceKey("", GetInitializationRequestPayload::class),
      ),
      registry.resolveService(
        ServiceKey("", GetUniversalRequestForPayLoad::class),
      ),
    )
}
