/*
 * Turns a user interaction into a tracking URL. The given URL keeps its own query and gains an
 * sdk_version parameter, then one parameter for each payload field that is present.
 */
package com.moloco.sdk.internal.services.events

import android.net.Uri
import com.moloco.sdk.internal.services.DeviceService
import com.moloco.sdk.internal.services.Metrics
import com.moloco.sdk.internal.services.PreferenceService
import com.moloco.sdk.internal.services.SessionService
import com.moloco.sdk.internal.services.Tracker
import com.moloco.sdk.internal.services.proto.ProtoCodec
import com.moloco.sdk.internal.services.usertracker.UserTrackerStore
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfig
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder

/** Adds the user event to a tracking URL as query parameters. */
class EventsServiceImpl(
    val sessionService: SessionService,
    val eventsTracker: Tracker,
    val deviceService: DeviceService,
    val preferenceService: PreferenceService,
    val userTrackerStore: UserTrackerStore,
    val metrics: Metrics,
    val protoCodec: ProtoCodec,
    val coreConfig: CoreConfig,
    private val sdkVersion: String,
) : CustomUserEventBuilder {
    override suspend fun build(url: String, payload: CustomUserEventBuilder.Interaction.Payload): String {
        // The SDK version is appended first, so it always comes before the payload parameters.
        val b = Uri.parse(url).buildUpon().appendQueryParameter("sdk_version", sdkVersion)
        // A null field adds nothing. For example, playTimeMillis 1500 gives play_time_ms=1500.
        payload.playTimeMillis?.let { b.appendQueryParameter("play_time_ms", "$it") }
        // Position x 10.5 and y 20.0 gives click_pos with the value 10.5,20.0, before URL
        // encoding.
        payload.position?.let { b.appendQueryParameter("click_pos", "${it.x},${it.y}") }
        payload.buttons.forEach {
            // Each button becomes its own repeated button parameter, with type, x, y, width and
            // height joined by commas. An empty list adds none.
            b.appendQueryParameter("button", "${it.buttonType},${it.position.x},${it.position.y},${it.width},${it.height}")
        }
        return b.build().toString()
    }
}
