package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.CommonSetInitializationState
import com.unity3d.ads.core.domain.SetInitializationState

import kotlin.jvm.functions.Function0

/**
 * Factory for SetInitializationState; writes go through the same SessionRepository that
 * GetInitializationState reads.
 */
internal class SetInitializationStateProvider(
  private val registry: ServicesRegistry
) : Function0<SetInitializationState> {
  override fun invoke(): SetInitializationState =
    CommonSetInitializationState(
      registry.resolveService(
        ServiceKey("", SessionRepository::class),
      ),
    )
}
