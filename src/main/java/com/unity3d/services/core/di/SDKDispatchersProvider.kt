/*
 * Delegates to the module's sdkDispatchers; the result feeds the io, main and default dispatcher
 * entries.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers

internal class SDKDispatchersProvider(private val moduleInstance: UnityAdsModule) : () -> ISDKDispatchers {
    override fun invoke(): ISDKDispatchers {
        return moduleInstance.sdkDispatchers()
    }
}
