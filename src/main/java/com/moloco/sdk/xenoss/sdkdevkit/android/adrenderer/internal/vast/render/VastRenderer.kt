package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

import android.content.Context
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ExternalLinkHandler
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Runs the display of a companion (end card) ad: started, then completed once its time is up. */
interface VastRenderer {
    val events: Flow<RenderEvent>
    fun start()
    fun stop()
    fun destroy()
}

object VastRendererFactory {
    /**
     * [decDurationToShow] is in seconds; without it the end card stays until stopped. The size,
     * context, event builder and link handler are for renderers that draw.
     */
    @Suppress("UNUSED_PARAMETER", "LongParameterList")
    fun create(
        companionAds: String?,
        companionAdWidth: Int?,
        companionAdHeight: Int?,
        decDurationToShow: Int?,
        scope: CoroutineScope,
        context: Context,
        customUserEventBuilderService: CustomUserEventBuilder,
        externalLinkHandler: ExternalLinkHandler,
        onError: ((String) -> Unit)?,
        onComplete: (() -> Unit)?,
    ): VastRenderer = object : VastRenderer {
        // With no replay, an event sent while nobody collects is dropped, so collect before
        // start().
        override val events = MutableSharedFlow<RenderEvent>()
        private var job: Job? = null

        override fun start() {
            // A second start while the display runs is ignored. After stop() the job is inactive,
            // and start() runs the display again from the beginning.
            if (job?.isActive == true) return
            job = scope.launch {
                if (companionAds == null) {
                    onError?.invoke("no companion ad")
                    events.emit(RenderEvent.NoContent)
                    return@launch
                }
                events.emit(RenderEvent.Started)
                // Without a display time, neither onComplete nor Completed ever fires.
                decDurationToShow ?: return@launch
                // Seconds to milliseconds, e.g. 5 gives 5000; the Long product keeps large values
                // from overflowing Int.
                delay(decDurationToShow * 1000L)
                onComplete?.invoke()
                events.emit(RenderEvent.Completed)
            }
        }

        override fun stop() {
            job?.cancel()
        }

        // Only the job is cancelled; the scope belongs to the caller and goes on.
        override fun destroy() = stop()
    }
}
