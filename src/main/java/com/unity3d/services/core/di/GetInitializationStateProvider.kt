/*
 * Creates CommonGetInitializationState around the session repository resolved from the registry.
 * Each invoke builds a new instance.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonGetInitializationState
import com.unity3d.ads.core.domain.GetInitializationState

internal class GetInitializationStateProvider(
  private val registry: ServicesRegistry
) : () -> GetInitializationState {
  override fun invoke(): GetInitializationState =
    CommonGetInitializationState(
      registry.resolveService(
        ServiceKey("", SessionRepository::class),
      ),
    )
}
