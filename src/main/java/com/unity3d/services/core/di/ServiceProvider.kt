/*
 * Builds the SDK's service registry. initialize creates a fresh registry and one UnityAdsModule,
 * then adds entries through single, each keyed by an optional name plus a type. The entries cover
 * three things: coroutine plumbing (dispatchers, an exception handler, a job, scopes), data stores
 * named after their files, and repositories and use cases built by provider classes that resolve
 * their own dependencies from this same registry. Names such as "ad_req" or "local" separate
 * entries of one type, so a lookup must match both the name and the type.
 */
package com.unity3d.services.core.di

import android.util.Log
import androidx.datastore.core.DataMigration
import com.unity3d.ads.adplayer.GetAdAssetLoader
import com.unity3d.ads.adplayer.GetWebViewCacheAssetLoader
import com.unity3d.ads.core.data.datasource.AnalyticsDataSource
import com.unity3d.ads.core.data.datasource.AndroidByteStringDataSource
import com.unity3d.ads.core.data.datasource.AndroidLocalCacheDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.ads.core.data.datasource.StoreDataSource
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository
import com.unity3d.ads.core.data.repository.TransactionEventRepository
import com.unity3d.ads.core.domain.ClearCache
import com.unity3d.ads.core.domain.ExecuteAdViewerRequest
import com.unity3d.ads.core.domain.GetHeaderBiddingToken
import com.unity3d.ads.core.domain.HandleGatewayAdResponse
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.SendWebViewClientErrorDiagnostics
import com.unity3d.ads.core.domain.Show
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import com.unity3d.ads.core.domain.TriggerInitializeListener
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.events.GetTransactionData
import com.unity3d.ads.core.domain.events.GetTransactionRequest
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.core.utils.CoroutineTimer
import com.unity3d.ads.datastore.BytesSerializer
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore
import com.unity3d.ads.datastore.UniversalRequestStoreOuterClass.UniversalRequestStore
import com.unity3d.ads.datastore.WebviewConfigurationStore.WebViewConfigurationStore
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.task.InitializeStateNetworkError
import com.unity3d.services.core.network.core.HttpClient
import com.unity3d.services.core.webview.bridge.IEventSender
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/** Creates the registry and registers every service, each under the key of what it provides. */
object ServiceProvider {
    /**
     * Reified, so the key's class comes from the type expected at the call site, such as a
     * parameter of module.dataStore. The default name matches the empty name that the providers'
     * ServiceKey lookups use for unnamed entries.
     */
    private inline fun <reified T : Any> ServicesRegistry.get(name: String = ""): T = resolveService(ServiceKey(name, T::class))

    /**
     * Each call returns a new registry with its own module, so nothing is shared between two
     * calls.
     */
    fun initialize(): ServicesRegistry = ServicesRegistry().apply {
        val module = UnityAdsModule()
        // The three dispatchers are read from the ISDKDispatchers entry filled by
        // SDKDispatchersProvider further down. Their names let consumers such as LoadProvider ask
        // for a CoroutineDispatcher by role.
        single("io_dispatcher") { get<ISDKDispatchers>().io }
        single("main_dispatcher") { get<ISDKDispatchers>().main }
        single("default_dispatcher") { get<ISDKDispatchers>().default }
        // Logs any exception that reaches it through Log.e. "init_scope" and
        // GetTokenCoroutineScopeProvider pick it up by the "sdk" name.
        single("sdk") { CoroutineExceptionHandler { _, e -> Log.e("ServiceProvider", "Uncaught coroutine failure", e) } }
        // The Job type argument makes the registration a Job rather than the CompletableJob
        // returned by SupervisorJob(), which matches ServiceKey("public_job", Job::class). Because
        // it is a supervisor, a failing child cancels neither this job nor its other children.
        single<Job>("public_job") { SupervisorJob() }
        single("init_scope") { module.scope("InitCoroutineScope", get<ISDKDispatchers>().default, get("sdk"), get("public_job")) }
        // The name doubles as the file name handed to module.dataStore. The serializer gets the
        // store's constructor to build a UniversalRequestStore from bytes, plus a lambda that
        // reads its data field back.
        single("universal_request.pb") {
            module.dataStore(get(), get("io_dispatcher"), "universal_request.pb", BytesSerializer(::UniversalRequestStore) { it.data })
        }
        single("webview_config.pb") {
            module.dataStore(get(), get("io_dispatcher"), "webview_config.pb", BytesSerializer(::WebViewConfigurationStore) { it.data })
        }
        // Typed as the interface. It passes the DataMigration registered under the same
        // "glinfo.pb" name further down as the list's only element, while "iap_transaction.pb"
        // below is created without a migration list.
        single<ByteStringDataSource>("glinfo.pb") {
            AndroidByteStringDataSource(module.byteStringDataStore(get(), get("io_dispatcher"), "glinfo.pb", listOf(get<DataMigration<ByteStringStore>>("glinfo.pb"))))
        }
        single<ByteStringDataSource>("iap_transaction.pb") {
            AndroidByteStringDataSource(module.byteStringDataStore(get(), get("io_dispatcher"), "iap_transaction.pb"))
        }
        // Named "local" to keep it apart from the "remote" CacheDataSource, since both carry the
        // same interface type.
        single<CacheDataSource>("local") { AndroidLocalCacheDataSource() }
        // The explicit type argument is needed because the object expression's own type is
        // anonymous; this compiles only because IEventSender leaves nothing abstract.
        single<IEventSender> { object : IEventSender {} }
        // These entries take nothing from the registry; each is a no-argument constructor
        // registered under its own class with no name.
        single { SessionRepository() }
        single { GatewayClient() }
        single { HttpClient() }
        single { SendDiagnosticEvent() }
        single { AnalyticsDataSource() }
        single { StoreDataSource() }
        single { DeveloperConsentDataSource() }
        single { DynamicDeviceInfoDataSource() }
        single { LegacyUserConsentDataSource() }
        single { MediationDataSource() }
        single { TcfRepository() }
        single { TransactionEventRepository() }
        single { ClearCache() }
        single { ExecuteAdViewerRequest() }
        single { GetHeaderBiddingToken() }
        single { HandleGatewayAdResponse() }
        single { SendWebViewClientErrorDiagnostics() }
        single { Show() }
        single { TriggerInitializationCompletedRequest() }
        single { TriggerInitializeListener() }
        single { EventObservers() }
        single { GetOperativeEventApi() }
        single { GetTransactionData() }
        single { GetTransactionRequest() }
        single { InitializeOMSDK() }
        single { CoroutineTimer() }
        single { GetAdAssetLoader() }
        single { GetWebViewCacheAssetLoader() }
        single { InitializeStateNetworkError() }
        // The factories, each called when its service is first resolved.
        single { ContextProvider() }
        // The provider is built and invoked at once, so the entry holds the ISDKDispatchers it
        // returns, which the three dispatcher entries above read.
        single { SDKDispatchersProvider(module)() }
        single { SDKMetricsSenderProvider(module)() }
        // Scope providers take the module, which builds the scope, and this, the registry being
        // filled inside apply, from which they resolve what the module needs.
        single("show_scope") { ShowCoroutineScopeProvider(module, this)() }
        single("transaction_scope") { TransactionCoroutineScopeProvider(module, this)() }
        single("get_token_scope") { GetTokenCoroutineScopeProvider(module, this)() }
        // This line and the next share the name "privacy.pb" and are told apart only by type.
        // PrivacyByteStringDataSourceProvider resolves this DataStore by that name.
        single("privacy.pb") { PrivacyDataStoreProvider(module, this)() }
        single("privacy.pb") { PrivacyByteStringDataSourceProvider(module, this)() }
        single { PrivacyDeviceInfoDataSourceProvider(this)() }
        single("remote") { RemoteCacheDataSourceProvider(this)() }
        single { StaticDeviceInfoDataSourceProvider(this)() }
        // The migration that the "glinfo.pb" data source near the top consumes; its name and
        // DataMigration type must stay in step with that lookup.
        single("glinfo.pb") { FetchGLInfoDataMigrationProvider(this)() }
        single { UniversalRequestDataSourceProvider(this)() }
        single { WebviewConfigurationDataSourceProvider(this)() }
        // For object providers, the single pair of parentheses is the invoke call.
        single { OmidManagerProvider() }
        single { SDKPropertiesManagerProvider() }
        single { StorageManagerProvider() }
        single { TransactionEventManagerProvider(this)() }
        single { AdRepositoryProvider() }
        single { CacheRepositoryProvider(this)() }
        single { CampaignRepositoryProvider(this)() }
        single { DeveloperConsentRepositoryProvider(this)() }
        single { DeviceInfoRepositoryProvider(this)() }
        single { DiagnosticEventRepositoryProvider(this)() }
        single { LegacyUserConsentRepositoryProvider(this)() }
        single { MediationRepositoryProvider(this)() }
        single { OpenMeasurementRepositoryProvider(this)() }
        single { GetInitializationDataProvider(this)() }
        single { GetInitializationRequestPayloadProvider(this)() }
        single { GetInitializationStateProvider(this)() }
        single { GetIsFileCacheProvider(this)() }
        single { SetInitializationStateProvider(this)() }
        // Every request policy has the type GetRequestPolicy, so each needs its own name:
        // LoadProvider asks for "ad_req", InitializeBoldSDKProvider for "init_req" and
        // SendPrivacyUpdateRequestProvider for "other_req".
        single("ad_req") { GetAdRequestPolicyProvider(this)() }
        single { GetAdDataRefreshRequestProvider(this)() }
        single { GetAdPlayerConfigRequestProvider(this)() }
        single { GetAndroidAdPlayerContextProvider(this)() }
        single { GetAdRequestProvider(this)() }
        single { GetClientInfoProvider(this)() }
        single { GetInitializationCompletedRequestProvider(this)() }
        single { GetInitializationRequestProvider(this)() }
        single { GetLimitedSessionTokenProvider(this)() }
        single { GetOpenGLRendererInfoProvider(this)() }
        single { GetSharedDataTimestampsProvider() }
        single { GetUniversalRequestForPayLoadProvider(this)() }
        single { GetUniversalRequestSharedDataProvider(this)() }
        single { GetCachedAssetProvider(this)() }
        single { GetWebViewBridgeUseCaseProvider(this)() }
        single("init_req") { GetInitRequestPolicyProvider(this)() }
        single { GetLatestWebViewConfigurationProvider(this)() }
        // Shares its type with "other_req" below, so only the name decides whether
        // GetOperativeEventRequestPolicy or GetOtherRequestPolicy is returned.
        single("operative_event_req") { GetOperativeEventRequestPolicyProvider(this)() }
        single("other_req") { GetOtherRequestPolicyProvider(this)() }
        single { GetPrivacyUpdateRequestProvider(this)() }
        single { HandleGatewayInitializationResponseProvider(this)() }
        single { HandleGatewayUniversalResponseProvider(this)() }
        single { InitializeBoldSDKProvider(this)() }
        single { LegacyShowUseCaseProvider(this)() }
        single { SendPrivacyUpdateRequestProvider(this)() }
        single { InitializeStateLoadCacheProvider(this)() }
        single { InitializeStateLoadWebProvider(this)() }
        single { InitializeStateResetProvider(this)() }
        single { StoreMonitorProvider(this)() }
        single { StoreWebViewEventSenderProvider(this)() }
        single { StoreExceptionHandlerProvider() }
        single { StoreEventListenerFactoryProvider(this)() }
        single { ConfigurationReaderProvider() }
        single { AndroidAttributionProvider(this)() }
        single { AdPlayerScopeProvider(this)() }
        single { AndroidWebViewClientProvider(this)() }
        single { AndroidGetWebViewContainerUseCaseProvider(this)() }
        single { LoadProvider(this)() }
        single { AwaitInitializationProvider(this)() }
        single { GetAsyncHeaderBiddingTokenProvider(this)() }
        single { GetAdPlayerProvider(this)() }
    }
}
