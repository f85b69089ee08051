/*
 * Builds the initialization-request payload use case from four registry entries. Each entry is
 * looked up by its class under an empty name and passed positionally to
 * AndroidGetInitializationRequestPayload.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.LegacyUserConsentRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.AndroidGetInitializationRequestPayload
import com.unity3d.ads.core.domain.GetClientInfo
import com.unity3d.ads.core.domain.GetInitializationRequestPayload

internal class GetInitializationRequestPayloadProvider(
  private val registry: ServicesRegistry
) : () -> GetInitializationRequestPayload {
  /**
   * No casts are written here because the result type of resolveService is inferred from each
   * constructor parameter. Reordering the arguments therefore changes which class each lookup asks
   * for.
   */
  override fun invoke(): GetInitializationRequestPayload =
    AndroidGetInitializationRequestPayload(
      registry.resolveService(
        ServiceKey("", GetClientInfo::class),
      ),
      registry.resolveService(
        ServiceKey("", SessionRepository::class),
      ),
      registry.resolveService(
        ServiceKey("", DeviceInfoRepository::class),
      ),
      registry.resolveService(
        ServiceKey("", LegacyUserConsentRepository::class),
      ),
    )
}
