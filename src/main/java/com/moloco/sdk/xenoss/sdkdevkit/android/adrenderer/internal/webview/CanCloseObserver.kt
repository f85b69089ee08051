/*
 * Bridges Compose snapshot state to a coroutine flow and runs as a LaunchedEffect block in the web
 * view renderer.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

// Copies every change of the Compose state into the close flow.
internal class CanCloseObserver(
    private val canCloseState: MutableState<Boolean>,
    private val canClose: MutableStateFlow<Boolean>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Suspends while the effect's coroutine lives. collect never returns on its own and stops only
     * on cancellation.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow { canCloseState.value }.collect { canClose.value = it }
    }
}
