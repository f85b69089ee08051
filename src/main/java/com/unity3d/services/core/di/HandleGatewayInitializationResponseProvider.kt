/*
 * Builds HandleAndroidGatewayInitializationResponse from four registry entries: the transaction
 * event manager, the initialization-completed trigger, the session repository and a coroutine
 * scope.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.HandleAndroidGatewayInitializationResponse
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest

import kotlinx.coroutines.CoroutineScope

internal class HandleGatewayInitializationResponseProvider(private val registry: ServicesRegistry) : () -> HandleGatewayInitializationResponse {
    /**
     * Only the scope is named. "init_scope" selects the scope ServiceProvider builds from the
     * default dispatcher, the "sdk" exception handler and the "public_job" job, rather than any
     * other scope entry.
     */
    override fun invoke(): HandleGatewayInitializationResponse =
        HandleAndroidGatewayInitializationResponse(
            registry.resolveService(ServiceKey("", TransactionEventManager::class)) as TransactionEventManager,
            registry.resolveService(ServiceKey("", TriggerInitializationCompletedRequest::class)) as TriggerInitializationCompletedRequest,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("init_scope", CoroutineScope::class)) as CoroutineScope
        )
}
