package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Defers to the module for the dispatcher set, so the module keeps ownership of how dispatchers
 * are built.
 */
internal class SDKDispatchersProvider(private val moduleInstance: UnityAdsModule) :
    Lambda<ISDKDispatchers>(0), Function0<ISDKDispatchers> {
    override fun invoke(): ISDKDispatchers {
        return moduleInstance.sdkDispatchers()
    }
}
