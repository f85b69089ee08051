package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

import kb.b2_2
import kb.l0_2
import kb.o0_2

import kotlin.jvm.functions.Function0

/**
 * Factory for the show coroutine scope; unlike most factories here it delegates to UnityAdsModule
 * instead of constructing directly.
 */
internal class ServiceProviderInitializeClosure1x9(
  private val moduleInstance: UnityAdsModule,
  private val registry: ServicesRegistry
) : Function0<o0_2> {
  /**
   * The l0_2 and b2_2 dependencies are looked up by the names "sdk" and "public_job", not the
   * empty name.
   */
  override fun invoke(): o0_2 =
    moduleInstance.showCoroutineScope(
      registry.resolveService(
        ServiceKey("", ISDKDispatchers::class),
      ),
      registry.resolveService(
        ServiceKey("sdk", l0_2::class),
      ),
      registry.resolveService(
        ServiceKey("public_job", b2_2::class),
      ),
    )
}
