/*
 * Builds the initialization data use case from the initialization payload getter and the shared
 * universal-request data.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.AndroidGetInitializationData
import com.unity3d.ads.core.domain.GetInitializationData
import com.unity3d.ads.core.domain.GetInitializationRequestPayload
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData

internal class GetInitializationDataProvider(
  private val registry: ServicesRegistry
) : () -> GetInitializationData {
  /**
   * Both lookups are passed without casts, payload getter first, in AndroidGetInitializationData's
   * constructor order.
   */
  override fun invoke(): GetInitializationData =
    AndroidGetInitializationData(
      registry.resolveService(
        ServiceKey("", GetInitializationRequestPayload::class),
      ),
      registry.resolveService(
        ServiceKey("", GetUniversalRequestSharedData::class),
      ),
    )
}
