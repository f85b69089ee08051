/*
 * Builds the initialization request policy from the session repository, typed as the shared
 * GetRequestPolicy.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

internal class GetInitRequestPolicyProvider(private val registry: ServicesRegistry) : () -> GetRequestPolicy {
    /**
     * GetAdRequestPolicyProvider returns the same interface type from the same single dependency.
     */
    override fun invoke(): GetRequestPolicy =
        GetInitRequestPolicy(
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository
        )
}
