/*
 * Lets a caller announce that the companion at one fixed index was reset: reset() emits
 * CompanionEvent.Reset(index) on the events flow from a coroutine in the given scope.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.companion

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CompanionEvents
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.CompanionEvents.CompanionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/** Controls the companion ad at one index of the VAST ad. */
interface CompanionController : CompanionEvents {
    fun reset()
}

object CompanionControllerFactory {
    fun create(index: Int, scope: CoroutineScope): CompanionController = object : CompanionController {
        override val events = MutableSharedFlow<CompanionEvent>()

        override fun reset() {
            // A default MutableSharedFlow has no replay, so a reset that comes while nothing
            // collects is lost.
            scope.launch { events.emit(CompanionEvent.Reset(index)) }
        }
    }
}
