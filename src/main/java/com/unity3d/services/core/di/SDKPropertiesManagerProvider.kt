package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.AndroidSDKPropertiesManager
import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Takes no dependencies, so one shared object instance serves as the factory for every call.
 */
internal object SDKPropertiesManagerProvider : Lambda<SDKPropertiesManager>(0),
    Function0<SDKPropertiesManager> {
    override fun invoke(): SDKPropertiesManager {
        return AndroidSDKPropertiesManager()
    }
}
