/*
 * Connects a DEC model to a click/start/complete tracking coordinator, a companion controller and
 * a VAST renderer, and all three share one main-thread coroutine scope. The model's tracking URLs
 * go to TrackingCoordinator, which sends each list at most once. A caller starts rendering with
 * prepare, reports display with onDisplayStarted and calls destroy last; destroy cancels the
 * shared scope, so events emitted after it never reach collectors.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.dec

import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.DecModel
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CompanionEvents.CompanionEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.DecParams
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.RenderEvent
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.VastRendererFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion.CompanionControllerFactory
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Button
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Button.ButtonType
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder.UserInteraction.Position
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

/**
 * Implementation of [DecController] that forwards tracking, click-through and render events.
 *
 * @property dec The DEC data model.
 * @property externalLinkHandler Handler for opening external links.
 */
internal class DecControllerImpl(
    private val dec: DecModel,
    params: DecParams?,
    companionIndex: Int,
    context: Context,
    customUserEventBuilderService: CustomUserEventBuilder,
    private val externalLinkHandler: ExternalLinkHandler,
) : DecController {
    /**
     * This scope is shared by the companion controller, the renderer and event emission, so
     * cancelling it in destroy stops all three.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    private val companionController = CompanionControllerFactory.create(companionIndex, scope)

    /**
     * listOfNotNull turns a missing tracking URL into an empty list rather than null.
     */
    private val trackingCoordinator = TrackingCoordinator(
        customUserEventBuilderService = customUserEventBuilderService,
        clickUrls = listOfNotNull(dec.clickTracking),
        startUrls = listOfNotNull(dec.startTracking),
        completeUrls = listOfNotNull(dec.completeTracking),
    )

    /**
     * With no replay or buffer, an event emitted while nothing collects events is lost.
     */
    private val eventFlow = MutableSharedFlow<DecEvent>()
    override val events: SharedFlow<DecEvent> = eventFlow

    /**
     * Skip availability follows the presence of the model's skip offset.
     */
    override val hasSkipOffset: Boolean = dec.skipOffset != null
    override val clickThroughUrl = dec.clickThroughUrl
    override val companionUrl = dec.companionClickUrl
    override val iconClickUrl: String? = dec.iconClickUrl

    /**
     * A null params passes null for every companion and end-card argument.
     */
    private val vastRenderer = VastRendererFactory.create(
        companionAds = params?.companionResource,
        companionAdWidth = params?.width,
        companionAdHeight = params?.height,
        decDurationToShow = params?.endCardDuration,
        scope = scope,
        context = context,
        customUserEventBuilderService = customUserEventBuilderService,
        externalLinkHandler = externalLinkHandler,
        null,
        null,
    )

    override fun getRenderEvents(): Flow<RenderEvent> {
        return vastRenderer.events
    }

    override fun getCompanionEvents(): Flow<CompanionEvent> {
        return companionController.events
    }

    override fun prepare() {
        vastRenderer.start()
    }

    override fun reset() {
        companionController.reset()
    }

    override fun onDisplayStarted() {
        // Start URLs go out before DisplayStarted is emitted; repeated calls emit the event again
        // but do not resend the URLs.
        trackingCoordinator.sendStartUrls()
        onEvent(DecEvent.DisplayStarted)
    }

    override fun trackCompanionView() {
        // Only the first call sends complete URLs, because the coordinator clears its list after
        // sending.
        trackingCoordinator.sendCompleteUrls()
    }

    override fun trackButton(button: Button) {
        trackingCoordinator.trackButton(button)
    }

    override fun onClickThrough(position: Position) {
        // The link used here is linkUrl, not clickThroughUrl; when it is null no click is tracked,
        // nothing opens and no event is emitted.
        dec.linkUrl?.let { link ->
            trackingCoordinator.trackClick(position)
            externalLinkHandler.open(link)
            onEvent(DecEvent.ClickThrough)
        }
    }

    /**
     * This records the button type only and sends no click URLs.
     */
    override fun onButtonClicked(buttonType: ButtonType) {
        trackingCoordinator.trackButtonType(buttonType)
    }

    override fun stop() {
        vastRenderer.stop()
    }

    override fun destroy() {
        // The scope is cancelled before the renderer is destroyed.
        scope.cancel()
        vastRenderer.destroy()
    }

    /**
     * emit can suspend, so it runs in a coroutine on the shared scope and returns that Job.
     */
    private fun onEvent(event: DecEvent) = scope.launch {
        eventFlow.emit(event)
    }
}
