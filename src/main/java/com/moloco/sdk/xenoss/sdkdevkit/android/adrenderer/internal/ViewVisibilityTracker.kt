package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

import android.view.View
import kotlinx.coroutines.flow.Flow

/** Watches whether a view is shown on screen. */
interface ViewVisibilityTracker {
    /** Emits whether [view] is visible, at once and whenever that changes. */
    fun isVisible(view: View): Flow<Boolean>
}
