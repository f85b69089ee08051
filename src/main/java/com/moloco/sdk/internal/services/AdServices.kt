package com.moloco.sdk.internal.services

/** Tells whether the device plays sound (ringer and media volume). */
interface AudioService {
    /**
     * The answer holds for the moment of the call; ask again rather than keep it.
     */
    fun isAudioEnabled(): Boolean
}

/** The app's process lifecycle. */
interface AppLifecycleTracker {
    /** Watches for the next time the app goes to the background and back, e.g. after an ad click opened a link. */
    fun trackNextBackgroundForeground()
}
