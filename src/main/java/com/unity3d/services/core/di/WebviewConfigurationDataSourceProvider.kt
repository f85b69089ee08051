/*
 * Builds WebviewConfigurationDataSource from the DataStore registered under "webview_config.pb".
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.datastore.WebviewConfigurationStore

internal class WebviewConfigurationDataSourceProvider(private val registry: ServicesRegistry) : () -> WebviewConfigurationDataSource {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): WebviewConfigurationDataSource {
        // Any DataStore passes this cast, since the WebViewConfigurationStore type argument is
        // erased; a mismatch shows only on first read.
        return WebviewConfigurationDataSource(
            registry.resolveService(ServiceKey("webview_config.pb", DataStore::class))
                as DataStore<WebviewConfigurationStore.WebViewConfigurationStore>
        )
    }
}
