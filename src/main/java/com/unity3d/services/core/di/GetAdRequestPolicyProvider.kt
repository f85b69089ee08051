/*
 * Builds the ad request policy from the session repository and exposes it under the shared
 * GetRequestPolicy type.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAdRequestPolicy
import com.unity3d.ads.core.domain.GetRequestPolicy

internal class GetAdRequestPolicyProvider(
  private val registry: ServicesRegistry
) : () -> GetRequestPolicy {
  /**
   * GetInitRequestPolicyProvider also returns a GetRequestPolicy, so the two implementations share
   * this return type.
   */
  override fun invoke(): GetRequestPolicy =
    GetAdRequestPolicy(
      registry.resolveService(
        ServiceKey("", SessionRepository::class),
      ),
    )
}
