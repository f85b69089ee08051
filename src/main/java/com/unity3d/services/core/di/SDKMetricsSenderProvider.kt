package com.unity3d.services.core.di

import com.unity3d.services.core.request.metrics.SDKMetricsSender
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Defers to the module, which owns how the metrics sender is created.
 */
internal class SDKMetricsSenderProvider(private val moduleInstance: UnityAdsModule) :
    Lambda<SDKMetricsSender>(0), Function0<SDKMetricsSender> {
    override fun invoke(): SDKMetricsSender {
        return moduleInstance.sdkMetrics()
    }
}
