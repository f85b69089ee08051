/*
 * Turns injected dispatchers, handlers and parent jobs into named coroutine scopes, and creates
 * DataStores for byte-string storage. The three scope builders differ only in name and dispatcher,
 * and all go through scope. The storage builders chain: privacyDataStore fixes the name
 * "privacy.pb", byteStringDataStore adds the ByteStringStore serializer, and dataStore creates the
 * store, while the second privacyDataStore overload wraps a finished store in
 * AndroidByteStringDataSource.
 */
package com.unity3d.services.core.di

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import com.unity3d.ads.core.data.datasource.AndroidByteStringDataSource
import com.unity3d.ads.core.data.datasource.ByteStringDataSource
import com.unity3d.ads.datastore.ByteStringStoreOuterClass.ByteStringStore
import com.unity3d.ads.datastore.BytesSerializer
import com.unity3d.services.core.domain.ISDKDispatchers
import com.unity3d.services.core.domain.SDKDispatchers
import com.unity3d.services.core.request.metrics.SDKMetricsSender
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/** Builds the services whose making is more than a constructor call. */
class UnityAdsModule {
    /**
     * Each call returns a fresh SDKDispatchers, so sharing one depends on caching the result.
     */
    fun sdkDispatchers(): ISDKDispatchers = SDKDispatchers()

    fun sdkMetrics() = SDKMetricsSender()

    /**
     * Runs on main; with a SupervisorJob, one failed child leaves its siblings and the scope
     * running, and its failure goes to handler.
     */
    fun showCoroutineScope(dispatchers: ISDKDispatchers, handler: CoroutineExceptionHandler, parent: Job) =
        scope("ShowCoroutineScope", dispatchers.main, handler, parent)

    /**
     * Same wiring on the IO dispatcher.
     */
    fun transactionCoroutineScope(dispatchers: ISDKDispatchers, handler: CoroutineExceptionHandler, parent: Job) =
        scope("TransactionCoroutineScope", dispatchers.io, handler, parent)

    /**
     * Same wiring on the Default dispatcher.
     */
    fun getTokenCoroutineScope(dispatchers: ISDKDispatchers, handler: CoroutineExceptionHandler, parent: Job) =
        scope("GetTokenCoroutineScope", dispatchers.default, handler, parent)

    /** A scope whose failures go to [handler] and which ends when [parent] does. */
    fun scope(name: String, dispatcher: CoroutineDispatcher, handler: CoroutineExceptionHandler, parent: Job) =
        CoroutineScope(dispatcher + handler + SupervisorJob(parent) + CoroutineName(name))

    fun privacyDataStore(context: Context, dispatcher: CoroutineDispatcher) =
        byteStringDataStore(context, dispatcher, "privacy.pb")

    fun privacyDataStore(dataStore: DataStore<ByteStringStore>): ByteStringDataSource = AndroidByteStringDataSource(dataStore)

    fun byteStringDataStore(
        context: Context, dispatcher: CoroutineDispatcher, name: String,
        migrations: List<DataMigration<ByteStringStore>> = listOf(),
    ) = dataStore(context, dispatcher, name, BytesSerializer(::ByteStringStore) { it.data }, migrations)

    /** A DataStore kept in the app's files under [name], doing its file work on [dispatcher]. */
    fun <T> dataStore(
        context: Context, dispatcher: CoroutineDispatcher, name: String, serializer: Serializer<T>,
        migrations: List<DataMigration<T>> = listOf(),
    ): DataStore<T> = DataStoreFactory.create(serializer, null, migrations, CoroutineScope(dispatcher + SupervisorJob())) {
        // DataStore calls this when it first needs the file, which lies in the app's datastore
        // folder. The corruption handler is null, so unreadable data fails the read. Nothing here
        // ever cancels the store's own SupervisorJob scope.
        context.dataStoreFile(name)
    }
}
