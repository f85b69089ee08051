/*
 * Delegates to the module's sdkMetrics and returns the SDKMetricsSender it produces.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.request.metrics.SDKMetricsSender

internal class SDKMetricsSenderProvider(private val moduleInstance: UnityAdsModule) : () -> SDKMetricsSender {
    override fun invoke(): SDKMetricsSender {
        return moduleInstance.sdkMetrics()
    }
}
