/*
 * Creates GetAndroidOpenGLRendererInfo, whose only dependency is the session repository from the
 * registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidOpenGLRendererInfo
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo

internal class GetOpenGLRendererInfoProvider(
  private val registry: ServicesRegistry
) : () -> GetOpenGLRendererInfo {
  override fun invoke(): GetOpenGLRendererInfo =
    GetAndroidOpenGLRendererInfo(
      registry.resolveService(
        ServiceKey("", SessionRepository::class),
      ),
    )
}
