/*
 * Provides GetAndroidAdPlayerContext from the device info and session repositories.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidAdPlayerContext

internal class GetAndroidAdPlayerContextProvider(
  private val registry: ServicesRegistry
) : () -> GetAndroidAdPlayerContext {
  /**
   * Unlike most providers here, this one returns the concrete class rather than an interface, and
   * it passes the lookups without casts.
   */
  override fun invoke(): GetAndroidAdPlayerContext =
    GetAndroidAdPlayerContext(
      registry.resolveService(
        ServiceKey("", DeviceInfoRepository::class),
      ),
      registry.resolveService(
        ServiceKey("", SessionRepository::class),
      ),
    )
}
