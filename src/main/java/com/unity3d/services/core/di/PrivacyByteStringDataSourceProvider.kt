/*
 * Turns the "privacy.pb" DataStore into a ByteStringDataSource through the module's
 * privacyDataStore overload that takes a DataStore.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore

import com.unity3d.ads.core.data.datasource.ByteStringDataSource

internal class PrivacyByteStringDataSourceProvider(
 private val module: UnityAdsModule, 
 private val registry: ServicesRegistry
) : () -> ByteStringDataSource {
    override fun invoke(): ByteStringDataSource {
        // Generics are erased, so at run time the cast checks only the DataStore class, not its
        // element type.
        return module.privacyDataStore(
            registry.resolveService(ServiceKey("privacy.pb", DataStore::class)) as DataStore<com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore>
        )
    }
}
