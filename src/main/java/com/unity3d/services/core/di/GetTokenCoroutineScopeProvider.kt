/*
 * Produces the coroutine scope for token work by handing three registry entries to the module's
 * getTokenCoroutineScope: the SDK dispatchers, the handler named "sdk" and the job named
 * "public_job".
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Holds the module as well as the registry because the scope is built by a module method rather
 * than a constructor. ServiceProvider passes in the one module created in initialize.
 */
internal class GetTokenCoroutineScopeProvider(
    private val moduleInstance: UnityAdsModule,
    private val registry: ServicesRegistry
) : () -> CoroutineScope {
    /**
     * Same dependencies as the transaction scope provider, but the module builds the token scope
     * from them.
     */
    override fun invoke(): CoroutineScope =
        moduleInstance.getTokenCoroutineScope(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
            registry.resolveService(ServiceKey("sdk", CoroutineExceptionHandler::class)) as CoroutineExceptionHandler,
            registry.resolveService(ServiceKey("public_job", Job::class)) as Job
        )
}
