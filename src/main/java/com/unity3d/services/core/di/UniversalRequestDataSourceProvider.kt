/*
 * Builds UniversalRequestDataSource from the DataStore registered under "universal_request.pb".
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.core.data.datasource.UniversalRequestDataSource
import com.unity3d.ads.datastore.UniversalRequestStoreOuterClass

internal class UniversalRequestDataSourceProvider(private val registry: ServicesRegistry) : () -> UniversalRequestDataSource {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): UniversalRequestDataSource {
        // The cast checks only DataStore itself; the erased element type goes unchecked, so a
        // store holding other data fails later, when it is read.
        return UniversalRequestDataSource(
            registry.resolveService(ServiceKey("universal_request.pb", DataStore::class))
                as DataStore<UniversalRequestStoreOuterClass.UniversalRequestStore>
        )
    }
}
