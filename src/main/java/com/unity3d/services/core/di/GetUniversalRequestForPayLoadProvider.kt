/*
 * Builds GetAndroidUniversalRequestForPayLoad from the shared-data use case in the registry. Both
 * the privacy-update and the initialization request providers resolve the result.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetAndroidUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData

internal class GetUniversalRequestForPayLoadProvider(
  private val registry: ServicesRegistry
) : () -> GetUniversalRequestForPayLoad {
  override fun invoke(): GetUniversalRequestForPayLoad =
    GetAndroidUniversalRequestForPayLoad(
      registry.resolveService(
        ServiceKey("", GetUniversalRequestSharedData::class),
      ),
    )
}
