/*
 * Builds AndroidOpenMeasurementRepository from two entries: the "main_dispatcher" entry and the
 * OmidManager entry, which OmidManagerProvider fills with a new AndroidOmidManager.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.repository.AndroidOpenMeasurementRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import kotlinx.coroutines.CoroutineDispatcher

internal class OpenMeasurementRepositoryProvider(private val registry: ServicesRegistry) : () -> OpenMeasurementRepository {
    override fun invoke(): OpenMeasurementRepository {
        // The main dispatcher is asked for by name, so changing the key string changes which
        // dispatcher the repository receives.
        return AndroidOpenMeasurementRepository(
            registry.resolveService(ServiceKey("main_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(ServiceKey("", OmidManager::class)) as OmidManager
        )
    }
}
