/*
 * Builds the ad-data-refresh request use case from four registry services. These are the
 * universal-request builder and the session, device info and campaign repositories.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetAndroidAdDataRefreshRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class GetAdDataRefreshRequestProvider(
  private val registry: ServicesRegistry
) : () -> GetAdDataRefreshRequest {
  /**
   * Unlike the cast-based providers, these lookups pass results straight into the constructor
   * without as casts. They are given in the constructor's parameter order; a new
   * GetAndroidAdDataRefreshRequest is created per invoke.
   */
  override fun invoke(): GetAdDataRefreshRequest =
    GetAndroidAdDataRefreshRequest(
      registry.resolveService(
        ServiceKey("", GetUniversalRequestForPayLoad::class),
      ),
      registry.resolveService(
        ServiceKey("", SessionRepository::class),
      ),
      registry.resolveService(
        ServiceKey("", DeviceInfoRepository::class),
      ),
      registry.resolveService(
        ServiceKey("", CampaignRepository::class),
      ),
    )
}
