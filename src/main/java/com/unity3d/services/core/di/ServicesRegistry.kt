package com.unity3d.services.core.di

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/** Identifies a service by the name it is registered under and the type it is registered as. */
data class ServiceKey(val name: String, val type: KClass<*>)

/** Holds each service as a lazily built single instance, built on first resolution. */
class ServicesRegistry {
    private val services = ConcurrentHashMap<ServiceKey, Lazy<*>>()

    fun updateService(key: ServiceKey, factory: () -> Any) {
        // Replaces any earlier entry under the key, even one already built. Lazy's default
        // synchronized mode runs each factory at most once, even under concurrent resolution.
        services[key] = lazy(factory)
    }

    inline fun <reified T : Any> single(name: String = "", noinline factory: () -> T) =
        updateService(ServiceKey(name, T::class), factory)

    @Suppress("UNCHECKED_CAST")
    fun <T> resolveService(key: ServiceKey): T =
        (services[key] ?: throw IllegalStateException("No service registered for $key")).value as T
}
