/*
 * Creates the AndroidCacheRepository from an IO dispatcher, two cache data sources and the
 * application context.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.data.repository.AndroidCacheRepository
import com.unity3d.ads.core.data.repository.CacheRepository
import kotlinx.coroutines.CoroutineDispatcher

internal class CacheRepositoryProvider(private val registry: ServicesRegistry) : () -> CacheRepository {
    override fun invoke(): CacheRepository {
        // The two CacheDataSource entries share a type and are told apart only by their "local"
        // and "remote" qualifiers. The constructor takes the local source first, so swapping these
        // lines would still compile but would mix up the sources.
        return AndroidCacheRepository(
            registry.resolveService(ServiceKey("io_dispatcher", CoroutineDispatcher::class)) as CoroutineDispatcher,
            registry.resolveService(ServiceKey("local", CacheDataSource::class)) as CacheDataSource,
            registry.resolveService(ServiceKey("remote", CacheDataSource::class)) as CacheDataSource,
            registry.resolveService(ServiceKey("", Context::class)) as Context
        )
    }
}
