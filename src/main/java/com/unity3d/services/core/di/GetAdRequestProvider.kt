/*
 * Builds the ad request use case from six registry services. These are the same four as the
 * ad-data-refresh request, plus the webview configuration data source and the TCF repository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository
import com.unity3d.ads.core.domain.GetAdRequest
import com.unity3d.ads.core.domain.GetAndroidAdRequest
import com.unity3d.ads.core.domain.GetUniversalRequestForPayLoad

internal class GetAdRequestProvider(
  private val registry: ServicesRegistry
) : () -> GetAdRequest {
  /**
   * The six lookups are passed without casts, in GetAndroidAdRequest's constructor order. The four
   * shared dependencies appear in the same order as in GetAdDataRefreshRequestProvider.
   */
  override fun invoke(): GetAdRequest =
    GetAndroidAdRequest(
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
      registry.resolveService(
        ServiceKey("", WebviewConfigurationDataSource::class),
      ),
      registry.resolveService(
        ServiceKey("", TcfRepository::class),
      ),
    )
}
