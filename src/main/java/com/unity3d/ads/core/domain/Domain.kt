/*
 * Declares the domain use cases as interfaces paired with implementing classes, wired together
 * only through constructor parameters kept as public vals. Apart from GetOpenGLRendererInfo and
 * its Android implementation, none declares a method. Most request builders share one path: they
 * hold GetUniversalRequestForPayLoad, which holds GetUniversalRequestSharedData, which holds
 * timestamps, SessionRepository, DeviceInfoRepository, GetLimitedSessionToken and
 * DeveloperConsentRepository. Because every dependency is a constructor argument, an object can be
 * built only after all its collaborators exist.
 */
package com.unity3d.ads.core.domain

import android.content.Context
import android.opengl.GLES20
import com.unity3d.ads.adplayer.AndroidWebViewClient
import com.unity3d.ads.core.data.datasource.WebviewConfigurationDataSource
import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.CacheRepository
import com.unity3d.ads.core.data.repository.CampaignRepository
import com.unity3d.ads.core.data.repository.DeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.LegacyUserConsentRepository
import com.unity3d.ads.core.data.repository.MediationRepository
import com.unity3d.ads.core.data.repository.OpenMeasurementRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.data.repository.TcfRepository
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

interface AwaitInitialization
/**
 * Like CommonGetInitializationState, this holds only SessionRepository.
 */
class CommonAwaitInitialization(val sessionRepository: SessionRepository) : AwaitInitialization

interface GetAdDataRefreshRequest
/**
 * Holds the first four collaborators of GetAndroidAdRequest, without the web view configuration
 * source and TcfRepository.
 */
class GetAndroidAdDataRefreshRequest(
    val getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad,
    val sessionRepository: SessionRepository,
    val deviceInfoRepository: DeviceInfoRepository,
    val campaignRepository: CampaignRepository,
) : GetAdDataRefreshRequest

interface GetAdPlayer
/**
 * Takes both a dispatcher and a separate adPlayerScope, and AdPlayerScope, being a CoroutineScope,
 * fits the latter.
 */
class CommonGetAdPlayer(
    val deviceInfoRepository: DeviceInfoRepository,
    val sessionRepository: SessionRepository,
    val executeAdViewerRequest: ExecuteAdViewerRequest,
    val sendDiagnosticEvent: SendDiagnosticEvent,
    val dispatcher: CoroutineDispatcher,
    val adPlayerScope: CoroutineScope,
    val openMeasurementRepository: OpenMeasurementRepository,
) : GetAdPlayer

interface GetAdPlayerConfigRequest
class GetAndroidAdPlayerConfigRequest(val getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad) : GetAdPlayerConfigRequest

class GetAndroidAdPlayerContext(val deviceInfoRepository: DeviceInfoRepository, val sessionRepository: SessionRepository)

interface GetAdRequest
class GetAndroidAdRequest(
    val getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad,
    val sessionRepository: SessionRepository,
    val deviceInfoRepository: DeviceInfoRepository,
    val campaignRepository: CampaignRepository,
    val webviewConfigurationDataSource: WebviewConfigurationDataSource,
    val tcfRepository: TcfRepository,
) : GetAdRequest

interface GetAsyncHeaderBiddingToken
/**
 * Holds the token getter together with the initialization state and waiting services, plus
 * diagnostics.
 */
class CommonInitAwaitingGetHeaderBiddingToken(
    val getHeaderBiddingToken: GetHeaderBiddingToken,
    val sendDiagnosticEvent: SendDiagnosticEvent,
    val getInitializationState: GetInitializationState,
    val awaitInitialization: AwaitInitialization,
    val sessionRepository: SessionRepository,
) : GetAsyncHeaderBiddingToken

/**
 * AndroidWebViewClient holds this, so building that client needs CacheRepository and a Context
 * first.
 */
class GetCachedAsset(val cacheRepository: CacheRepository, val context: Context)

interface GetClientInfo
class GetAndroidClientInfo(
    val sessionRepository: SessionRepository,
    val mediationRepository: MediationRepository,
    val omidManager: OmidManager,
) : GetClientInfo

interface GetInitializationCompletedRequest
class GetAndroidInitializationCompletedRequest(
    val getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad,
    val deviceInfoRepository: DeviceInfoRepository,
) : GetInitializationCompletedRequest

interface GetInitializationData
/**
 * Combines the payload builder with the shared data getter directly, not through
 * GetUniversalRequestForPayLoad.
 */
class AndroidGetInitializationData(
    val getInitializationRequestPayload: GetInitializationRequestPayload,
    val getUniversalRequestSharedData: GetUniversalRequestSharedData,
) : GetInitializationData

interface GetInitializationRequest
class GetAndroidInitializationRequest(
    val getInitializationRequestPayload: GetInitializationRequestPayload,
    val getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad,
) : GetInitializationRequest

interface GetInitializationRequestPayload
/**
 * The initialization payload draws on client info, session, device info and legacy consent.
 */
class AndroidGetInitializationRequestPayload(
    val getClientInfo: GetClientInfo,
    val sessionRepository: SessionRepository,
    val deviceInfoRepository: DeviceInfoRepository,
    val legacyUserConsentRepository: LegacyUserConsentRepository,
) : GetInitializationRequestPayload

interface GetInitializationState
class CommonGetInitializationState(val sessionRepository: SessionRepository) : GetInitializationState

/**
 * Reading and writing the initialization state are separate types over the same SessionRepository.
 */
interface SetInitializationState
class CommonSetInitializationState(val sessionRepository: SessionRepository) : SetInitializationState

interface GetIsFileCache
class CommonGetIsFileCache(val cacheRepository: CacheRepository, val sendDiagnosticEvent: SendDiagnosticEvent) : GetIsFileCache

interface GetLimitedSessionToken
/**
 * GetAndroidUniversalRequestSharedData holds this, so the device info, session and mediation
 * repositories must exist before it.
 */
class GetAndroidLimitedSessionToken(
    val deviceInfoRepository: DeviceInfoRepository,
    val sessionRepository: SessionRepository,
    val mediationRepository: MediationRepository,
) : GetLimitedSessionToken

interface GetOpenGLRendererInfo {
    /**
     * An operator invoke lets callers write getOpenGLRendererInfo(), as FetchGLInfoDataMigration
     * does.
     */
    operator fun invoke(): ByteArray
}

/** The renderer string of the GL context current on the calling thread; empty where there is none. */
class GetAndroidOpenGLRendererInfo(val sessionRepository: SessionRepository) : GetOpenGLRendererInfo {
    /**
     * toByteArray() with no charset encodes the renderer string as UTF-8.
     */
    override fun invoke() = GLES20.glGetString(GLES20.GL_RENDERER)?.toByteArray() ?: ByteArray(0)
}

interface GetRequestPolicy
/**
 * All four policies implement GetRequestPolicy and hold only SessionRepository. A GetRequestPolicy
 * slot, as in InitializeAndroidBoldSDK, AndroidLoad or SendPrivacyUpdateRequest, accepts any of
 * them, so the wiring alone decides which one each gets.
 */
class GetAdRequestPolicy(val sessionRepository: SessionRepository) : GetRequestPolicy
class GetInitRequestPolicy(val sessionRepository: SessionRepository) : GetRequestPolicy
class GetOperativeEventRequestPolicy(val sessionRepository: SessionRepository) : GetRequestPolicy
class GetOtherRequestPolicy(val sessionRepository: SessionRepository) : GetRequestPolicy

interface GetSharedDataTimestamps
class GetAndroidSharedDataTimestamps : GetSharedDataTimestamps

interface GetUniversalRequestForPayLoad
/**
 * Most request builders hold this, and it reaches the shared data only through
 * GetUniversalRequestSharedData.
 */
class GetAndroidUniversalRequestForPayLoad(val getUniversalRequestSharedData: GetUniversalRequestSharedData) : GetUniversalRequestForPayLoad

interface GetUniversalRequestSharedData
/**
 * Since GetAndroidLimitedSessionToken itself holds DeviceInfoRepository and SessionRepository,
 * this object reaches those two both directly and through the token.
 */
class GetAndroidUniversalRequestSharedData(
    val getSharedDataTimestamps: GetSharedDataTimestamps,
    val sessionRepository: SessionRepository,
    val deviceInfoRepository: DeviceInfoRepository,
    val getLimitedSessionToken: GetLimitedSessionToken,
    val developerConsentRepository: DeveloperConsentRepository,
) : GetUniversalRequestSharedData

interface GetWebViewBridgeUseCase
class GetCommonWebViewBridgeUseCase(val defaultDispatcher: CoroutineDispatcher) : GetWebViewBridgeUseCase

/**
 * Needs both a main and a default dispatcher, plus AndroidWebViewClient and with it the asset
 * loaders and GetCachedAsset.
 */
class AndroidGetWebViewContainerUseCase(
    val context: Context,
    val androidWebViewClient: AndroidWebViewClient,
    val sendWebViewClientErrorDiagnostics: SendWebViewClientErrorDiagnostics,
    val mainDispatcher: CoroutineDispatcher,
    val defaultDispatcher: CoroutineDispatcher,
)

class GetLatestWebViewConfiguration(val webviewConfigurationDataSource: WebviewConfigurationDataSource)
class GetPrivacyUpdateRequest(val getUniversalRequestForPayLoad: GetUniversalRequestForPayLoad)
/**
 * Combines the privacy request builder, a request policy and GatewayClient.
 */
class SendPrivacyUpdateRequest(
    val getPrivacyUpdateRequest: GetPrivacyUpdateRequest,
    val getRequestPolicy: GetRequestPolicy,
    val gatewayClient: GatewayClient,
)

interface HandleGatewayInitializationResponse
/**
 * Reaches the manager layer through TransactionEventManager and keeps its own initScope.
 */
class HandleAndroidGatewayInitializationResponse(
    val transactionEventManager: TransactionEventManager,
    val triggerInitializationCompletedRequest: TriggerInitializationCompletedRequest,
    val sessionRepository: SessionRepository,
    val initScope: CoroutineScope,
) : HandleGatewayInitializationResponse

interface HandleGatewayUniversalResponse
class HandleAndroidGatewayUniversalResponse(
    val sessionRepository: SessionRepository,
    val deviceInfoRepository: DeviceInfoRepository,
) : HandleGatewayUniversalResponse

interface InitializeBoldSDK
/**
 * Holds fifteen collaborators, the most of any class here: request building, policy, gateway,
 * response handling, cache clearing, InitializeOMSDK, listeners, diagnostics, storage,
 * configuration and SDK properties.
 */
class InitializeAndroidBoldSDK(
    val defaultDispatcher: CoroutineDispatcher,
    val initializeOM: InitializeOMSDK,
    val getInitializeRequest: GetInitializationRequest,
    val getRequestPolicy: GetRequestPolicy,
    val clearCache: ClearCache,
    val handleGatewayInitializationResponse: HandleGatewayInitializationResponse,
    val gatewayClient: GatewayClient,
    val sessionRepository: SessionRepository,
    val eventObservers: EventObservers,
    val triggerInitializeListener: TriggerInitializeListener,
    val sendDiagnosticEvent: SendDiagnosticEvent,
    val diagnosticEventRepository: DiagnosticEventRepository,
    val storageManager: StorageManager,
    val configurationReader: ConfigurationReader,
    val sdkPropertiesManager: SDKPropertiesManager,
) : InitializeBoldSDK

/**
 * Holds Show and AdRepository together with initialization state and operative event access.
 */
class LegacyShowUseCase(
    val dispatcher: CoroutineDispatcher,
    val show: Show,
    val adRepository: AdRepository,
    val sendDiagnosticEvent: SendDiagnosticEvent,
    val getOperativeEventApi: GetOperativeEventApi,
    val getInitializationState: GetInitializationState,
    val sessionRepository: SessionRepository,
)

interface Load
/**
 * Holds GetAdRequest, GetAdPlayerConfigRequest, a request policy, HandleGatewayAdResponse,
 * GatewayClient and AdRepository, with a default dispatcher.
 */
class AndroidLoad(
    val defaultDispatcher: CoroutineDispatcher,
    val getAdRequest: GetAdRequest,
    val getAdPlayerConfigRequest: GetAdPlayerConfigRequest,
    val getRequestPolicy: GetRequestPolicy,
    val handleGatewayAdResponse: HandleGatewayAdResponse,
    val sessionRepository: SessionRepository,
    val gatewayClient: GatewayClient,
    val adRepository: AdRepository,
) : Load

/**
 * These classes take no constructor arguments, so they can be built before anything that holds
 * them.
 */
class ClearCache
class ExecuteAdViewerRequest
class GetHeaderBiddingToken
class HandleGatewayAdResponse
class SendDiagnosticEvent
class SendWebViewClientErrorDiagnostics
class Show
class TriggerInitializationCompletedRequest
class TriggerInitializeListener
