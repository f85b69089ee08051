package com.moloco.sdk.internal.publisher

import com.moloco.sdk.internal.ortb.model.AdAssets
import com.moloco.sdk.internal.services.AppLifecycleTracker
import com.moloco.sdk.publisher.AdInfo
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTracker
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.VastTrackerFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.Interaction.Payload
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal interface AdEventListener {
    fun onAdShowSuccess(adInfo: AdInfo)
    fun onAdClicked(adInfo: AdInfo)
}

/** The bid's event trackers: [trackers] URLs, and [trackerTypes] the event type of each. */
internal class EventTrackers(private val trackers: List<String>?, private val trackerTypes: List<Int>?) {
    /**
     * URLs and types are paired by index; a URL with no type at its index matches no event. E.g.
     * types [1, 500] give the second URL for 500.
     */
    fun urls(event: Int) = trackers.orEmpty().filterIndexed { i, _ -> trackerTypes?.getOrNull(i) == event }

    companion object {
        /** Exchange-specific event type (OpenRTB Native: 500 and above) of click trackers. */
        const val CLICK = 500
    }
}

/**
 * Sends the event trackers of the ad shown: those of the requested event types (and of
 * [viewableImpressionType], when set) at its impression, the click ones at a click.
 */
internal class NativeAdSession(
    private val viewableImpressionType: Int?,
    private val backgroundDetector: AppLifecycleTracker,
    private val customUserEventBuilder: CustomUserEventBuilder,
    private val adAssetsProvider: () -> AdAssets?,
    private val eventTrackersProvider: () -> EventTrackers?,
    private val requirements: AdRequirements,
    private val tracker: VastTracker = VastTrackerFactory.create(),
) : AdEventListener {
    /**
     * With SupervisorJob, one failed click send does not cancel the later ones.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    // Nothing is sent once the ad's assets are gone (reset or destroyed).
    override fun onAdShowSuccess(adInfo: AdInfo) {
        adAssetsProvider() ?: return
        // Adding the viewable-impression type to the requested Set sends a type only once, even if
        // it was already requested.
        val trackers = eventTrackersProvider() ?: return
        (requirements.trackedEvents + listOfNotNull(viewableImpressionType)).forEach { tracker.trackUrls(trackers.urls(it)) }
    }

    override fun onAdClicked(adInfo: AdInfo) {
        adAssetsProvider() ?: return
        // The click opened a link: the app's leaving and return are tracked.
        backgroundDetector.trackNextBackgroundForeground()
        // With no trackers the list is empty, and trackUrls is still called.
        val urls = eventTrackersProvider()?.urls(EventTrackers.CLICK).orEmpty()
        // Unlike impression URLs, click URLs go through the event builder and are sent off the
        // calling thread.
        scope.launch { tracker.trackUrls(urls.map { customUserEventBuilder.build(it, Payload()) }) }
    }
}
