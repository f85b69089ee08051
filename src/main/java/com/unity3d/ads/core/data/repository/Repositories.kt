/*
 * Declares each repository as an interface with one Android class that keeps its data sources,
 * dispatchers and collaborators as public constructor values. SessionRepository, TcfRepository and
 * TransactionEventRepository are bare classes. Because dependencies come through constructors,
 * AndroidDeviceInfoRepository can only be built after the static, dynamic and privacy sources and
 * SessionRepository exist.
 */
package com.unity3d.ads.core.data.repository

import android.content.Context
import com.unity3d.ads.core.data.datasource.CacheDataSource
import com.unity3d.ads.core.data.datasource.DeveloperConsentDataSource
import com.unity3d.ads.core.data.datasource.DynamicDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.LegacyUserConsentDataSource
import com.unity3d.ads.core.data.datasource.MediationDataSource
import com.unity3d.ads.core.data.datasource.PrivacyDeviceInfoDataSource
import com.unity3d.ads.core.data.datasource.StaticDeviceInfoDataSource
import com.unity3d.ads.core.data.manager.OmidManager
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.utils.CoroutineTimer
import kotlinx.coroutines.CoroutineDispatcher

interface AdRepository
class AndroidAdRepository : AdRepository

interface CacheRepository
/**
 * Both cache sources share the CacheDataSource type, so swapping local and remote in the wiring
 * would still compile.
 */
class AndroidCacheRepository(
    val ioDispatcher: CoroutineDispatcher,
    val localCacheDataSource: CacheDataSource,
    val remoteCacheDataSource: CacheDataSource,
    val context: Context,
) : CacheRepository

interface CampaignRepository
/**
 * Depends on GetSharedDataTimestamps from the domain layer, the same service that
 * GetAndroidUniversalRequestSharedData holds.
 */
class AndroidCampaignRepository(val getSharedDataTimestamps: GetSharedDataTimestamps) : CampaignRepository

interface DeveloperConsentRepository
class AndroidDeveloperConsentRepository(val developerConsentDataSource: DeveloperConsentDataSource) : DeveloperConsentRepository

interface DeviceInfoRepository
class AndroidDeviceInfoRepository(
    val staticDeviceInfoDataSource: StaticDeviceInfoDataSource,
    val dynamicDeviceInfoDataSource: DynamicDeviceInfoDataSource,
    val privacyDeviceInfoDataSource: PrivacyDeviceInfoDataSource,
    val sessionRepository: SessionRepository,
) : DeviceInfoRepository

interface DiagnosticEventRepository
/**
 * Takes a CoroutineTimer, the only timer among these repositories.
 */
class AndroidDiagnosticEventRepository(val flushTimer: CoroutineTimer) : DiagnosticEventRepository

interface LegacyUserConsentRepository
class AndroidLegacyUserConsentRepository(val legacyUserConsentDataSource: LegacyUserConsentDataSource) : LegacyUserConsentRepository

interface MediationRepository
class AndroidMediationRepository(val mediationDataSource: MediationDataSource) : MediationRepository

interface OpenMeasurementRepository
/**
 * Holds a main dispatcher next to the OmidManager.
 */
class AndroidOpenMeasurementRepository(val mainDispatcher: CoroutineDispatcher, val omidManager: OmidManager) : OpenMeasurementRepository

class SessionRepository
class TcfRepository
class TransactionEventRepository
