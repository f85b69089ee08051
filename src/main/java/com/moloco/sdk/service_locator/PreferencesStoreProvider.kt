/*
 * Opens a preferences DataStore backed by a file named for the SDK in the app's data store
 * directory and hands it to the SDK's own preferences store.
 */
package com.moloco.sdk.service_locator

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.moloco.sdk.internal.services.PreferencesStore

object PreferencesStoreProvider : () -> PreferencesStore {
    /**
     * produceFile is a lambda, so the context is touched only when the data store first needs its
     * file, not while invoke runs.
     */
    override fun invoke(): PreferencesStore {
        // A new data store is built on every call
        val sdkSettingsDataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
            produceFile = { ServiceLocator.context.preferencesDataStoreFile("moloco_sdk_preferences") }
        )
        return PreferencesStore(sdkSettingsDataStore)
    }
}
