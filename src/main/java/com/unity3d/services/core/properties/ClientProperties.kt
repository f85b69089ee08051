package com.unity3d.services.core.properties

import android.content.Context

/** Holds the application context that the host hands over when it starts the library. */
object ClientProperties {
    private var context: Context? = null

    @JvmStatic
    fun setApplicationContext(context: Context) {
        // Keeps the application context rather than the one passed, so an Activity passed in is
        // not retained.
        this.context = context.applicationContext
    }

    @JvmStatic
    fun getApplicationContext(): Context = checkNotNull(context) { "Application context not set" }
}
