package com.moloco.sdk.internal.services.analytics

import android.util.Log
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder
import com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport.PersistentHttpRequest

/**
 * The lifecycle observer calls this from onStart on the main thread, so an implementation holds up
 * that thread for as long as it runs.
 */
interface AnalyticsService {
    /** The app came back to the foreground after [backgroundMillis] in the background. */
    fun recordBackgroundForeground(backgroundMillis: Long)
}

// Stand-in: no analytics endpoint is configured, so events are only logged.
class AnalyticsServiceImpl(
    val cache: PersistentHttpRequest,
    val eventsService: CustomUserEventBuilder,
    val coreConfig: CoreConfig,
) : AnalyticsService {
    /**
     * Nothing is sent or stored here. The value comes from elapsed realtime, so a stop followed by
     * a start never gives a negative value.
     */
    override fun recordBackgroundForeground(backgroundMillis: Long) {
        Log.d("AnalyticsService", "Back in the foreground after $backgroundMillis ms")
    }
}
