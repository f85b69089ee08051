/*
 * Creates GetCachedAsset from the cache repository and the application context;
 * AndroidWebViewClientProvider consumes the result.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.domain.GetCachedAsset

internal class GetCachedAssetProvider(private val registry: ServicesRegistry) : () -> GetCachedAsset {
    /**
     * The cache repository comes first, then the context, matching GetCachedAsset's constructor.
     */
    override fun invoke(): GetCachedAsset =
        GetCachedAsset(
            registry.resolveService(ServiceKey("", CacheRepository::class)) as CacheRepository,
            registry.resolveService(ServiceKey("", Context::class)) as Context
        )
}
