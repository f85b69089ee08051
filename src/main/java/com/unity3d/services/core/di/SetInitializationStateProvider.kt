/*
 * Builds a CommonSetInitializationState around the SessionRepository under the unnamed key;
 * resolveService throws IllegalStateException when that key was never registered.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonSetInitializationState
import com.unity3d.ads.core.domain.SetInitializationState

internal class SetInitializationStateProvider(
  private val registry: ServicesRegistry
) : () -> SetInitializationState {
  override fun invoke(): SetInitializationState =
    CommonSetInitializationState(
      registry.resolveService(
        ServiceKey("", SessionRepository::class),
      ),
    )
}
