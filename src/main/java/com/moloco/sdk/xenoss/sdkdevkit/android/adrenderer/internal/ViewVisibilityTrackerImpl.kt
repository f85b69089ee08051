/*
 * Turns view-tree and attach callbacks into a flow of visibility. Each callback checks the view
 * again and sends the result, and equal results in a row are dropped.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Checks the view on each layout, scroll and attach change: shown, attached and with some of it on screen. */
class ViewVisibilityTrackerImpl : ViewVisibilityTracker {
    override fun isVisible(view: View): Flow<Boolean> = callbackFlow {
        // Visible means attached, shown with all its ancestors, and partly inside the visible
        // area. The lambda ends in Unit so it fits the listener interfaces.
        val check = { trySend(view.isAttachedToWindow && view.isShown && view.getGlobalVisibleRect(Rect())); Unit }
        val onLayout = ViewTreeObserver.OnGlobalLayoutListener(check)
        val onScroll = ViewTreeObserver.OnScrollChangedListener(check)
        val onAttach = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = check()
            override fun onViewDetachedFromWindow(v: View) = check()
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(onLayout)
        view.viewTreeObserver.addOnScrollChangedListener(onScroll)
        view.addOnAttachStateChangeListener(onAttach)
        // Sends the current state at once, so a collector does not wait for a layout, scroll or
        // attach event.
        check()
        // Runs when collection stops and removes all three listeners from the view and its
        // observer.
        awaitClose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(onLayout)
            view.viewTreeObserver.removeOnScrollChangedListener(onScroll)
            view.removeOnAttachStateChangeListener(onAttach)
        }
    }.distinctUntilChanged()
}
