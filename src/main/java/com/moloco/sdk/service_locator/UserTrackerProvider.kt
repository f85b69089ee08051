package com.moloco.sdk.service_locator

import com.moloco.sdk.internal.services.usertracker.UserTracker

/**
 * The tracker is bound to the shared preferences store from the observer locator.
 */
object UserTrackerProvider : () -> UserTracker {
    override fun invoke(): UserTracker = UserTracker(ServiceLocator.ObserverLocator.preferencesStore)
}
