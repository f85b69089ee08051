package com.moloco.sdk.internal.services

import android.content.Context
import android.os.SystemClock
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.moloco.sdk.internal.services.analytics.AnalyticsService

// The app-wide services the locator builds from the application context.
interface AppService
class AppServiceImpl(val context: Context) : AppService

interface DeviceService
class DeviceServiceImpl(val context: Context) : DeviceService

interface SessionService
class SessionServiceImpl(val context: Context) : SessionService

interface PreferenceService
class PreferenceServiceImpl(val context: Context) : PreferenceService

interface Metrics
class ServiceContextHolder(val context: Context) : Metrics

interface NetworkClient
class ServiceDeviceInfo : NetworkClient

interface Tracker
class NetworkService(val context: Context, val deviceService: DeviceService) : Tracker

class PreferencesStore(val dataStore: DataStore<Preferences>)

/**
 * Observes the lifecycle once it is added: the first stop then start it sees goes to
 * [analyticsService] with the time spent in the background; then it removes itself.
 */
class SingleObserverBackgroundThenForegroundAnalyticsListener(
    private val analyticsService: AnalyticsService,
    val networkClient: NetworkClient,
) : DefaultLifecycleObserver {
    /**
     * Set by a stop and cleared by the start that reads it; null means no stop has been seen yet.
     */
    private var backgroundAt: Long? = null

    override fun onStop(owner: LifecycleOwner) {
        // Elapsed realtime keeps counting in deep sleep and ignores wall-clock changes. So a clock
        // change while in the background does not skew the time reported.
        backgroundAt = SystemClock.elapsedRealtime()
    }

    // An observer added to a started lifecycle is started at once: that start is not a return.
    override fun onStart(owner: LifecycleOwner) {
        // With no stop seen yet, this start is ignored and the observer stays registered.
        val since = backgroundAt ?: return
        backgroundAt = null
        // The observer is removed before reporting, so only the first return is recorded. For
        // example, a stop at 10000 and a start at 12500 report 2500 ms.
        owner.lifecycle.removeObserver(this)
        analyticsService.recordBackgroundForeground(SystemClock.elapsedRealtime() - since)
    }
}
