/*
 * Supplies the application context kept by ClientProperties, read again on every invoke.
 */
package com.unity3d.services.core.di

import android.content.Context

import com.unity3d.services.core.properties.ClientProperties

internal object ContextProvider : () -> Context {
    override fun invoke(): Context =
        ClientProperties.getApplicationContext()
}
