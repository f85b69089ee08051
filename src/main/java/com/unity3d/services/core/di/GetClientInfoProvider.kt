/*
 * Builds the client info use case from the session and mediation repositories and the OMID
 * manager.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidClientInfo
import com.unity3d.ads.core.domain.GetClientInfo

internal class GetClientInfoProvider(
  private val registry: ServicesRegistry
) : () -> GetClientInfo {
  /**
   * These are passed without casts, in GetAndroidClientInfo's constructor order; a new instance is
   * returned per invoke.
   */
  override fun invoke(): GetClientInfo =
    GetAndroidClientInfo(
      registry.resolveService(
        ServiceKey("", SessionRepository::class),
      ),
      registry.resolveService(
        ServiceKey("", MediationRepository::class),
      ),
      registry.resolveService(
        ServiceKey("", OmidManager::class),
      ),
    )
}
