/*
 * Declares the init-side clients as plain holders with no behaviour. InitConfigImpl carries the
 * device, session and tracker services, the SDK version, init endpoint, request timeout and
 * storage. InitApiImpl wraps an InitConfig, and InitLoaderImpl takes an endpoint, SDK defaults and
 * a persistent transport.
 */
package com.moloco.sdk.internal.services.init

import com.moloco.sdk.internal.SdkDefaults
import com.moloco.sdk.internal.services.DeviceService
import com.moloco.sdk.internal.services.KeyValueStorage
import com.moloco.sdk.internal.services.SessionService
import com.moloco.sdk.internal.services.usertracker.UserTrackerStore
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentTransport

// Clients of the init endpoints; they hold what the locator gives them.
interface InitConfig
class InitConfigImpl(
    val deviceService: DeviceService,
    val sessionService: SessionService,
    val userTrackerStore: UserTrackerStore,
    val sdkVersion: String,
    val sdkInitEndpoint: String,
    val requestTimeoutMs: Long,
    val storage: KeyValueStorage,
) : InitConfig

interface InitApi
class InitApiImpl(val initConfig: InitConfig) : InitApi

interface InitLoader
class InitLoaderImpl(val initEndpoint: String, val defaults: SdkDefaults, val transport: PersistentTransport) : InitLoader
