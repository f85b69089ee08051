/*
 * Provides GetAdPlayerConfigRequest, backed by GetAndroidAdPlayerConfigRequest over the
 * universal-request builder.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetAndroidAdPlayerConfigRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class GetAdPlayerConfigRequestProvider(
  private val registry: ServicesRegistry
) : () -> GetAdPlayerConfigRequest {
  /**
   * GetUniversalRequestForPayLoad is the only dependency and is passed without a cast.
   */
  override fun invoke(): GetAdPlayerConfigRequest =
    GetAndroidAdPlayerConfigRequest(
      registry.resolveService(
        ServiceKey("", GetUniversalRequestForPayLoad::class),
      ),
    )
}
