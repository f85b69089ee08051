/*
 * Returns a new event tracker on each call; it takes no dependencies.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.events.EventTracker

object EventTrackerProvider : () -> EventTracker {
    override fun invoke(): EventTracker = EventTracker()
}
