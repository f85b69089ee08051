/*
 * Keeps the application context in a static field, so code without a Context of its own can reach
 * it; SdkDatabase's lazy instance is one such user. provide() throws until onCreate has run.
 */
package com.moloco.sdk.internal.android_context

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.net.Uri

/** Declared in the library's AndroidManifest.xml, so the app creates it at start and hands it the context. */
internal class AndroidContextProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // Stores the application context rather than the provider's own context, so the stored
        // context lives as long as the process.
        appContext = context!!.applicationContext
        return true
    }

    /**
     * The provider serves no data: queries return null, and writes change zero rows.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0

    companion object {
        private lateinit var appContext: Context

        fun provide(): Context = appContext
    }
}
