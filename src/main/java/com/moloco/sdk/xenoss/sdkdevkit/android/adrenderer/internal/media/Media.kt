/*
 * Declares the media pieces as plain holders. MediaPlayerImpl gathers a renderer, source resolver,
 * downloader and cache. The downloader and resolver hold the app service, error reporter and
 * key-value storage.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media

import android.content.Context
import com.moloco.sdk.internal.error.ErrorReporter
import com.moloco.sdk.internal.services.AppService
import com.moloco.sdk.internal.services.KeyValueStorage

interface MediaAdRenderer

object MediaRendererFactory {
    /**
     * Each call returns a new anonymous renderer with no members.
     */
    fun create(): MediaAdRenderer = object : MediaAdRenderer {}
}

/** Media files kept in [cacheDirName] under the app's cache directory. */
class MediaCache(context: Context, cacheDirName: String) {
    /**
     * Only the path is built here; nothing creates the directory.
     */
    val dir = java.io.File(context.cacheDir, cacheDirName)
}

class MediaDownloader(
    val media: MediaAdRenderer,
    val appService: AppService,
    val errorReporter: ErrorReporter,
    val preferencesStore: KeyValueStorage,
)

class MediaSourceResolver(val appService: AppService, val errorReporter: ErrorReporter, val preferencesStore: KeyValueStorage)

interface MediaPlayer

class MediaPlayerImpl(
    val media: MediaAdRenderer,
    val sourceResolver: MediaSourceResolver,
    val downloader: MediaDownloader,
    val mediaCache: MediaCache,
) : MediaPlayer
