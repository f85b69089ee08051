package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Factory for the show coroutine scope; unlike most factories here it delegates to UnityAdsModule
 * instead of constructing directly.
 */
internal class ShowCoroutineScopeProvider(
  private val moduleInstance: UnityAdsModule,
  private val registry: ServicesRegistry
) : () -> CoroutineScope {
  /**
   * The exception handler and the job are looked up by the names "sdk" and "public_job", not the
   * empty name.
   */
  override fun invoke(): CoroutineScope =
    moduleInstance.showCoroutineScope(
      registry.resolveService(
        ServiceKey("", ISDKDispatchers::class),
      ),
      registry.resolveService(
        ServiceKey("sdk", CoroutineExceptionHandler::class),
      ),
      registry.resolveService(
        ServiceKey("public_job", Job::class),
      ),
    )
}
