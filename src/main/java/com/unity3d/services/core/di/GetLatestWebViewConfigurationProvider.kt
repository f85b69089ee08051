/*
 * Wraps the registry's WebviewConfigurationDataSource in GetLatestWebViewConfiguration.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.domain.GetLatestWebViewConfiguration

internal class GetLatestWebViewConfigurationProvider(private val registry: ServicesRegistry) : () -> GetLatestWebViewConfiguration {
    /**
     * If the entry holds another type, the cast throws ClassCastException when invoke runs.
     */
    override fun invoke(): GetLatestWebViewConfiguration =
        GetLatestWebViewConfiguration(
            registry.resolveService(ServiceKey("", WebviewConfigurationDataSource::class)) as WebviewConfigurationDataSource
        )
}
