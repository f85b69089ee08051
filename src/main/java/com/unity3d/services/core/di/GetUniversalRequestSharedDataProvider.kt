/*
 * Builds GetAndroidUniversalRequestSharedData from five unnamed registry entries: the timestamp
 * and limited-session-token use cases, plus the session, device-info and developer-consent
 * repositories.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.DeveloperConsentRepository
import com.unity3d.ads.core.data.repository.DeviceInfoRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetAndroidUniversalRequestSharedData
import com.unity3d.ads.core.domain.GetLimitedSessionToken
import com.unity3d.ads.core.domain.GetSharedDataTimestamps
import com.unity3d.ads.core.domain.GetUniversalRequestSharedData

internal class GetUniversalRequestSharedDataProvider(private val registry: ServicesRegistry) : () -> GetUniversalRequestSharedData {
    /**
     * The arguments follow the constructor's order, and each cast throws ClassCastException at
     * invoke time if its entry holds another type. The limited-session-token entry itself resolves
     * the session and device-info repositories again.
     */
    override fun invoke(): GetUniversalRequestSharedData =
        GetAndroidUniversalRequestSharedData(
            registry.resolveService(ServiceKey("", GetSharedDataTimestamps::class)) as GetSharedDataTimestamps,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", DeviceInfoRepository::class)) as DeviceInfoRepository,
            registry.resolveService(ServiceKey("", GetLimitedSessionToken::class)) as GetLimitedSessionToken,
            registry.resolveService(ServiceKey("", DeveloperConsentRepository::class)) as DeveloperConsentRepository
        )
}
