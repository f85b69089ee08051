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
    private inline fun <reified T : Any> ServicesRegistry.get(name: String = ""): T = resolveService(ServiceKey(name, T::class))

    fun initialize(): ServicesRegistry = ServicesRegistry().apply {
        val module = UnityAdsModule()
        single("io_dispatcher") { get<ISDKDispatchers>().io }
        single("main_dispatcher") { get<ISDKDispatchers>().main }
        single("default_dispatcher") { get<ISDKDispatchers>().default }
        single("sdk") { CoroutineExceptionHandler { _, e -> Log.e("ServiceProvider", "Uncaught coroutine failure", e) } }
        single<Job>("public_job") { SupervisorJob() }
        single("init_scope") { module.scope("InitCoroutineScope", get<ISDKDispatchers>().default, get("sdk"), get("public_job")) }
        single("universal_request.pb") {
            module.dataStore(get(), get("io_dispatcher"), "universal_request.pb", BytesSerializer(::UniversalRequestStore) { it.data })
        }
        single("webview_config.pb") {
            module.dataStore(get(), get("io_dispatcher"), "webview_config.pb", BytesSerializer(::WebViewConfigurationStore) { it.data })
        }
        single<ByteStringDataSource>("glinfo.pb") {
            AndroidByteStringDataSource(module.byteStringDataStore(get(), get("io_dispatcher"), "glinfo.pb", listOf(get<DataMigration<ByteStringStore>>("glinfo.pb"))))
        }
        single<ByteStringDataSource>("iap_transaction.pb") {
            AndroidByteStringDataSource(module.byteStringDataStore(get(), get("io_dispatcher"), "iap_transaction.pb"))
        }
        single<CacheDataSource>("local") { AndroidLocalCacheDataSource() }
        single<IEventSender> { object : IEventSender {} }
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
        // The factories; those typed as kotlin.jvm.functions.Function0 are no Kotlin function type, so each is called here.
        single { ServiceProviderInitializeClosure1x1() }
        single { ServiceProviderInitializeClosure1x5(module)() }
        single { ServiceProviderInitializeClosure1x6(module)() }
        single("show_scope") { ServiceProviderInitializeClosure1x9(module, this)() }
        single("transaction_scope") { ServiceProviderInitializeClosure1x10(module, this)() }
        single("get_token_scope") { ServiceProviderInitializeClosure1x11(module, this)() }
        single("privacy.pb") { ServiceProviderInitializeClosure1x15(module, this)() }
        single("privacy.pb") { ServiceProviderInitializeClosure1x16(module, this)() }
        single { ServiceProviderInitializeClosure1x48(this)() }
        single("remote") { ServiceProviderInitializeClosure1x49(this)() }
        single { ServiceProviderInitializeClosure1x50(this)() }
        single("glinfo.pb") { ServiceProviderInitializeClosure1x51(this)() }
        single { ServiceProviderInitializeClosure1x52(this)() }
        single { ServiceProviderInitializeClosure1x53(this)() }
        single { ServiceProviderInitializeClosure1x54() }
        single { ServiceProviderInitializeClosure1x55() }
        single { ServiceProviderInitializeClosure1x56() }
        single { ServiceProviderInitializeClosure1x57(this)() }
        single { ServiceProviderInitializeClosure1x58() }
        single { ServiceProviderInitializeClosure1x59(this)() }
        single { ServiceProviderInitializeClosure1x60(this)() }
        single { ServiceProviderInitializeClosure1x61(this)() }
        single { ServiceProviderInitializeClosure1x62(this)() }
        single { ServiceProviderInitializeClosure1x63(this)() }
        single { ServiceProviderInitializeClosure1x64(this)() }
        single { ServiceProviderInitializeClosure1x65(this)() }
        single { ServiceProviderInitializeClosure1x66(this)() }
        single { ServiceProviderInitializeClosure1x83(this)() }
        single { ServiceProviderInitializeClosure1x84(this)() }
        single { ServiceProviderInitializeClosure1x85(this)() }
        single { ServiceProviderInitializeClosure1x86(this)() }
        single { ServiceProviderInitializeClosure1x87(this)() }
        single("ad_req") { ServiceProviderInitializeClosure1x88(this)() }
        single { ServiceProviderInitializeClosure1x89(this)() }
        single { ServiceProviderInitializeClosure1x90(this)() }
        single { ServiceProviderInitializeClosure1x91(this)() }
        single { ServiceProviderInitializeClosure1x92(this)() }
        single { ServiceProviderInitializeClosure1x93(this)() }
        single { ServiceProviderInitializeClosure1x94(this)() }
        single { ServiceProviderInitializeClosure1x95(this)() }
        single { ServiceProviderInitializeClosure1x96(this)() }
        single { ServiceProviderInitializeClosure1x97(this)() }
        single { ServiceProviderInitializeClosure1x98() }
        single { ServiceProviderInitializeClosure1x99(this)() }
        single { ServiceProviderInitializeClosure1x100(this)() }
        single { ServiceProviderInitializeClosure1x101(this)() }
        single { ServiceProviderInitializeClosure1x102(this)() }
        single("init_req") { ServiceProviderInitializeClosure1x103(this)() }
        single { ServiceProviderInitializeClosure1x104(this)() }
        single("operative_event_req") { ServiceProviderInitializeClosure1x105(this)() }
        single("other_req") { ServiceProviderInitializeClosure1x106(this)() }
        single { ServiceProviderInitializeClosure1x107(this)() }
        single { ServiceProviderInitializeClosure1x108(this)() }
        single { ServiceProviderInitializeClosure1x109(this)() }
        single { ServiceProviderInitializeClosure1x110(this)() }
        single { ServiceProviderInitializeClosure1x111(this)() }
        single { ServiceProviderInitializeClosure1x112(this)() }
        single { ServiceProviderInitializeClosure1x148(this)() }
        single { ServiceProviderInitializeClosure1x149(this)() }
        single { ServiceProviderInitializeClosure1x150(this)() }
        single { ServiceProviderInitializeClosure1x151(this)() }
        single { ServiceProviderInitializeClosure1x152(this)() }
        single { ServiceProviderInitializeClosure1x153() }
        single { ServiceProviderInitializeClosure1x154(this)() }
        single { ServiceProviderInitializeClosure1x155() }
        single { ServiceProviderInitializeClosure1x156(this)() }
        single { ServiceProviderInitializeClosure1x157(this)() }
        single { ServiceProviderInitializeClosure1x158(this)() }
        single { ServiceProviderInitializeClosure1x159(this)() }
        single { ServiceProviderInitializeClosure1x160(this)() }
        single { ServiceProviderInitializeClosure1x161(this)() }
        single { ServiceProviderInitializeClosure1x162(this)() }
        single { ServiceProviderInitializeClosure1x163(this)() }
    }
}
