package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AndroidDiagnosticEventRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.utils.CoroutineTimer
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Builds the diagnostic event repository on the registered CoroutineTimer, resolved under the
 * empty name.
 */
internal class DiagnosticEventRepositoryProvider(private val registry: ServicesRegistry) :
    Lambda<DiagnosticEventRepository>(0), Function0<DiagnosticEventRepository> {
    override fun invoke(): DiagnosticEventRepository {
        return AndroidDiagnosticEventRepository(
            registry.resolveService(ServiceKey("", CoroutineTimer::class)) as CoroutineTimer
        )
    }
}
