/*
 * A stateless object whose invoke returns a new GetAndroidSharedDataTimestamps on each call; it
 * needs nothing from the registry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetAndroidSharedDataTimestamps
import com.unity3d.ads.core.domain.GetSharedDataTimestamps

internal object GetSharedDataTimestampsProvider : () -> GetSharedDataTimestamps {
  override fun invoke(): GetSharedDataTimestamps =
    GetAndroidSharedDataTimestamps()
}
