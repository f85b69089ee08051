package com.unity3d.services.core.di

import kotlin.jvm.functions.Function0

/**
 * Has no dependencies; each invoke returns a new ConfigurationReader.
 */
internal object ConfigurationReaderProvider : Function0<com.unity3d.services.core.configuration.ConfigurationReader> {
    override fun invoke(): com.unity3d.services.core.configuration.ConfigurationReader {
        return com.unity3d.services.core.configuration.ConfigurationReader()
    }
}
