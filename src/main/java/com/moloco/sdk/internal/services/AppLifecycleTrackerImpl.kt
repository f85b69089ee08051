package com.moloco.sdk.internal.services

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle

/** Hands the next background-then-foreground of [lifecycle] to [listener]. */
class AppLifecycleTrackerImpl(
    private val lifecycle: Lifecycle,
    private val listener: SingleObserverBackgroundThenForegroundAnalyticsListener,
) : AppLifecycleTracker {
    // The lifecycle takes observers on the main thread only; it holds one listener at a time.
    override fun trackNextBackgroundForeground() {
        // Posted even when already on the main thread, so the observer is always added later,
        // never at once.
        Handler(Looper.getMainLooper()).post { lifecycle.addObserver(listener) }
    }
}
