/*
 * Wraps the registry's LegacyUserConsentDataSource in AndroidLegacyUserConsentRepository.
 * GetInitializationRequestPayloadProvider resolves the result as a LegacyUserConsentRepository.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.data.repository.AndroidLegacyUserConsentRepository
import com.unity3d.ads.core.data.repository.LegacyUserConsentRepository

internal class LegacyUserConsentRepositoryProvider(private val registry: ServicesRegistry) : () -> LegacyUserConsentRepository {
    override fun invoke(): LegacyUserConsentRepository {
        // The data source is a plain no-argument registration, so this entry depends on nothing
        // else in the registry.
        return AndroidLegacyUserConsentRepository(
            registry.resolveService(ServiceKey("", LegacyUserConsentDataSource::class)) as LegacyUserConsentDataSource
        )
    }
}
