/*
 * Looks up a configured value by its class and falls back to the caller's default when none is
 * set.
 */
package com.moloco.sdk.internal.services.config

interface ConfigService {
    /** The value configured for [type], else [default]. */
    fun <T : Any> resolve(type: Class<T>, default: T): T
}

class ConfigServiceImpl(private val configs: Map<Class<*>, Any> = emptyMap()) : ConfigService {
    override fun <T : Any> resolve(type: Class<T>, default: T): T = configs[type]?.let(type::cast) ?: default
}
