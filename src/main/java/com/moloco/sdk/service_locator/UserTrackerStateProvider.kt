/*
 * Combines the core locator's user tracker factory and user tracker into a new tracker state on
 * each call.
 */
package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.usertracker.UserTrackerState

object UserTrackerStateProvider : () -> UserTrackerState {
    override fun invoke(): UserTrackerState = UserTrackerState(
        ServiceLocator.CoreLocator.userTrackerFactory,
        ServiceLocator.CoreLocator.userTracker
    )
}
