/*
 * Checks the service registry built by ServiceProvider.initialize(). The tests resolve services by
 * name and type and compare instances, checking that top-level services receive the same instances
 * the registry hands out for their dependencies. They also check that named scopes end with the
 * public job, that unknown keys fail, and that the privacy DataStore writes under the app's files
 * directory.
 */
package com.unity3d.services.core.di

import androidx.datastore.core.DataStore
import com.unity3d.ads.adplayer.AdPlayerScope
import com.unity3d.ads.core.data.datasource.AndroidByteStringDataSource
import com.unity3d.ads.core.data.datasource.AndroidLocalCacheDataSource
import com.unity3d.ads.core.data.datasource.AndroidRemoteCacheDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.repository.AndroidCacheRepository
import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.*
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore
import com.unity3d.services.core.properties.ClientProperties
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ServiceProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The application context is set before initialize(), so services that take a Context receive
     * this application.
     */
    private val registry = ClientProperties.setApplicationContext(app).let { ServiceProvider.initialize() }

    /**
     * A key is a name plus a class. The empty default name selects the unnamed registration.
     */
    private inline fun <reified T : Any> get(name: String = ""): T = registry.resolveService(ServiceKey(name, T::class))

    @Test
    fun topLevelServicesAreBuiltFromTheirRegisteredDependencies() {
        val load = get<Load>() as AndroidLoad
        val session = get<SessionRepository>()
        // Resolving the same key twice gives the same instance, so Load is held once.
        assertSame(load, get<Load>())
        assertSame(session, load.sessionRepository)
        assertTrue(load.getRequestPolicy is GetAdRequestPolicy)
        // The policy Load receives is the one registered under "ad_req".
        assertSame(get<GetRequestPolicy>("ad_req"), load.getRequestPolicy)
        assertSame(Dispatchers.Default, load.defaultDispatcher)
        val adRequest = load.getAdRequest as GetAndroidAdRequest
        assertSame(get<GetUniversalRequestForPayLoad>(), adRequest.getUniversalRequestForPayLoad)
        assertSame(get<DeviceInfoRepository>(), adRequest.deviceInfoRepository)

        val bold = get<InitializeBoldSDK>() as InitializeAndroidBoldSDK
        // Initialization gets the init policy rather than the ad request policy, but the same
        // session repository.
        assertTrue(bold.getRequestPolicy is GetInitRequestPolicy)
        assertSame(session, bold.sessionRepository)
        val token = get<GetAsyncHeaderBiddingToken>() as CommonInitAwaitingGetHeaderBiddingToken
        assertSame(session, (token.awaitInitialization as CommonAwaitInitialization).sessionRepository)
        assertSame(get<AdPlayerScope>(), (get<GetAdPlayer>() as CommonGetAdPlayer).adPlayerScope)

        val cache = get<CacheRepository>() as AndroidCacheRepository
        assertTrue(cache.localCacheDataSource is AndroidLocalCacheDataSource)
        assertTrue(cache.remoteCacheDataSource is AndroidRemoteCacheDataSource)
        assertSame(Dispatchers.IO, cache.ioDispatcher)
        // The cache repository receives the application itself.
        assertSame(app, cache.context)
    }

    @Test
    fun scopesEndWithThePublicJob() {
        val show = get<CoroutineScope>("show_scope")
        val transaction = get<CoroutineScope>("transaction_scope")
        assertTrue(show.isActive)
        // Cancelling this job ends both scopes, so both depend on it.
        get<Job>("public_job").cancel()
        assertFalse(show.isActive)
        assertFalse(transaction.isActive)
    }

    @Test
    fun unregisteredKeyFails() {
        // The error message must name the missing key so lookups can be traced.
        val e = assertThrows(IllegalStateException::class.java) { get<Load>("missing") }
        assertTrue(e.message!!.contains("missing"))
    }

    @Test
    fun privacyStoreKeepsItsBytesInTheAppFiles() = runBlocking {
        val store = get<DataStore<ByteStringStore>>("privacy.pb")
        store.updateData { ByteStringStore(byteArrayOf(1, 2, 3)) }
        // The store file lies at filesDir/datastore/privacy.pb and holds exactly the written
        // bytes.
        assertArrayEquals(byteArrayOf(1, 2, 3), File(app.filesDir, "datastore/privacy.pb").readBytes())
        // The byte-string data source for the same name wraps this same store instance.
        assertSame(store, (get<ByteStringDataSource>("privacy.pb") as AndroidByteStringDataSource).dataStore)
    }
}
