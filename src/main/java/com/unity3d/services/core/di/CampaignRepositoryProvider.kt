/*
 * Wraps the GetSharedDataTimestamps service in an AndroidCampaignRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidCampaignRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

internal class CampaignRepositoryProvider(private val registry: ServicesRegistry) : () -> CampaignRepository {
    override fun invoke(): CampaignRepository {
        // The CampaignRepository built here is later resolved by the request providers for ad and
        // ad-data-refresh requests.
        return AndroidCampaignRepository(
            registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)) as GetSharedDataTimestamps
        )
    }
}
