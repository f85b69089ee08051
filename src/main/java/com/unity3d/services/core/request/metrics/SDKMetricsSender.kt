/*
 * An empty class; UnityAdsModule.sdkMetrics builds a new one.
 */
package com.unity3d.services.core.request.metrics

class SDKMetricsSender
