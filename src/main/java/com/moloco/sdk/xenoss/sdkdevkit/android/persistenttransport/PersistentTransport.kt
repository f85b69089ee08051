package com.moloco.sdk.xenoss.sdkdevkit.android.persistenttransport

import android.content.Context
import com.moloco.sdk.internal.android_context.AndroidContextProvider
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Sends GET requests, each kept until it went through. */
interface PersistentTransport {
    fun send(url: String)
}

/**
 * Keeps the pending URLs in the app's preferences, so those a closed process left are sent by
 * the first client of the next. Each is retried, with growing pauses, until the server answers.
 */
class PersistentTransportClient(context: Context) : PersistentTransport {
    /**
     * Each pending URL is a key set to true. The same URL sent twice is kept once but delivered by
     * two loops, and the first to succeed removes it.
     */
    private val pending = context.getSharedPreferences("persistent_transport", Context.MODE_PRIVATE)

    init {
        // Once per process, however many clients are made: only the first resends what an earlier
        // process left.
        if (resumed.compareAndSet(false, true)) pending.all.keys.forEach(::deliver)
    }

    // A URL that is not one could never go through, so it is not kept.
    override fun send(url: String) {
        runCatching { URL(url) }.getOrNull() ?: return
        // Stored before the first try, so a process that dies mid-request resends it next time.
        pending.edit().putBoolean(url, true).apply()
        deliver(url)
    }

    private fun deliver(url: String) {
        scope.launch {
            var pause = 1_000L
            while (!get(url)) {
                delay(pause)
                // Pauses double from 1 s: 1, 2, 4, 8, 16, 32, then 60 s for every later try.
                pause = (pause * 2).coerceAtMost(60_000L)
            }
            pending.edit().remove(url).apply()
        }
    }

    // A 5xx answer or no answer is tried again; any other answer is final.
    private fun get(url: String) = runCatching {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.responseCode < 500
        } finally {
            connection.disconnect()
        }
    }.getOrDefault(false)

    private companion object {
        val resumed = AtomicBoolean()
        // Shared by all clients and never cancelled, so retries outlive the client that started
        // them.
        val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    }
}

object PersistentTransportFactory {
    fun create(): PersistentTransport = PersistentTransportClient(AndroidContextProvider.provide())
}
