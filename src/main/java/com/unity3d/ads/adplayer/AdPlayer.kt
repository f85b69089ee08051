/*
 * Provides the coroutine scope for ad players, whose SupervisorJob keeps one failed child from
 * cancelling the rest, and plain holders that hand three asset lookups to the web view client.
 */
package com.unity3d.ads.adplayer

import com.unity3d.ads.core.domain.GetCachedAsset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/** The scope that ad players run in, on the given dispatcher. */
class AdPlayerScope(dispatcher: CoroutineDispatcher) : CoroutineScope by CoroutineScope(dispatcher + SupervisorJob())

class AndroidWebViewClient(
    val getWebViewCacheAssetLoader: GetWebViewCacheAssetLoader,
    val getAdAssetLoader: GetAdAssetLoader,
    val getCachedAsset: GetCachedAsset,
)

class GetAdAssetLoader
class GetWebViewCacheAssetLoader
