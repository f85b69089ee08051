package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateLoadCache

import kotlin.jvm.functions.Function0

/**
 * Builds an InitializeStateLoadCache from the ISDKDispatchers registered under the empty-named
 * key, resolved at each invoke.
 */
internal class InitializeStateLoadCacheProvider(private val registry: ServicesRegistry) : Function0<InitializeStateLoadCache> {
    override fun invoke(): InitializeStateLoadCache {
        return InitializeStateLoadCache(
            registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers
        )
    }
}
