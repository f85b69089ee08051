/*
 * Creates GetAndroidLimitedSessionToken from the device-info, session and mediation repositories,
 * each resolved by class under an empty name.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidLimitedSessionToken
import com.unity3d.ads.core.domain.GetLimitedSessionToken

internal class GetLimitedSessionTokenProvider(
  private val registry: ServicesRegistry
) : () -> GetLimitedSessionToken {
  /**
   * The mediation repository is the entry MediationRepositoryProvider builds, which resolves
   * MediationDataSource in turn, so this lookup depends on that chain as well.
   */
  override fun invoke(): GetLimitedSessionToken =
    GetAndroidLimitedSessionToken(
      registry.resolveService(
        ServiceKey("", DeviceInfoRepository::class),
      ),
      registry.resolveService(
        ServiceKey("", SessionRepository::class),
      ),
      registry.resolveService(
        ServiceKey("", MediationRepository::class),
      ),
    )
}
