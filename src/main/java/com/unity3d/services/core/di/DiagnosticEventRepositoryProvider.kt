/*
 * Provides the DiagnosticEventRepository interface as an AndroidDiagnosticEventRepository driven
 * by a CoroutineTimer.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.utils.CoroutineTimer

internal class DiagnosticEventRepositoryProvider(private val registry: ServicesRegistry) : () -> DiagnosticEventRepository {
    override fun invoke(): DiagnosticEventRepository {
        // The timer is its only dependency, resolved from the registry on every invoke.
        return AndroidDiagnosticEventRepository(
            registry.resolveService(ServiceKey("", CoroutineTimer::class)) as CoroutineTimer
        )
    }
}
