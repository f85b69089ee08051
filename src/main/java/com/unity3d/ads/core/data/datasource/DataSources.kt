/*
 * Declares the data sources as interfaces with Android classes that keep their stores, HTTP client
 * or Context as constructor values. FetchGLInfoDataMigration is the one with behavior: a DataStore
 * of ByteStringStore runs it before the first read and fills an empty store with the OpenGL
 * renderer info.
 */
package com.unity3d.ads.core.data.datasource

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import com.unity3d.ads.core.domain.GetOpenGLRendererInfo
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore
import com.unity3d.ads.datastore.UniversalRequestStoreOuterClass.UniversalRequestStore
import com.unity3d.ads.datastore.WebviewConfigurationStore.WebViewConfigurationStore
import com.unity3d.services.core.network.core.HttpClient

interface ByteStringDataSource
class AndroidByteStringDataSource(val dataStore: DataStore<ByteStringStore>) : ByteStringDataSource

interface CacheDataSource
class AndroidLocalCacheDataSource : CacheDataSource
class AndroidRemoteCacheDataSource(val httpClient: HttpClient) : CacheDataSource

interface PrivacyDeviceInfoDataSource
class AndroidPrivacyDeviceInfoDataSource(val context: Context) : PrivacyDeviceInfoDataSource

interface StaticDeviceInfoDataSource
/**
 * Takes the GL info store through the ByteStringDataSource interface, so any byte-string source
 * fits that slot.
 */
class AndroidStaticDeviceInfoDataSource(
    val context: Context,
    val glInfoStore: ByteStringDataSource,
    val analyticsDataSource: AnalyticsDataSource,
    val storeDataSource: StoreDataSource,
) : StaticDeviceInfoDataSource

/** Fills an empty store with the OpenGL renderer info. */
class FetchGLInfoDataMigration(val getOpenGLRendererInfo: GetOpenGLRendererInfo) : DataMigration<ByteStringStore> {
    /**
     * An empty store is the only trigger, so the migration runs on each open until the store holds
     * data.
     */
    override suspend fun shouldMigrate(currentData: ByteStringStore) = currentData.data.isEmpty()
    override suspend fun migrate(currentData: ByteStringStore) = ByteStringStore(getOpenGLRendererInfo())
    /**
     * There is nothing to release after migrating.
     */
    override suspend fun cleanUp() {}
}

class UniversalRequestDataSource(val dataStore: DataStore<UniversalRequestStore>)
class WebviewConfigurationDataSource(val dataStore: DataStore<WebViewConfigurationStore>)

class AnalyticsDataSource
class DeveloperConsentDataSource
class DynamicDeviceInfoDataSource
class LegacyUserConsentDataSource
class MediationDataSource
class StoreDataSource
