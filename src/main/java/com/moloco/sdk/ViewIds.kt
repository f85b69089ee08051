package com.moloco.sdk

import android.view.View

/** View ids the SDK sets on its own views, so that they can be found in a hierarchy. */
object ViewIds {
    /**
     * Set once, when the object is first used; it can differ between runs, so never store it.
     */
    val containerId: Int = View.generateViewId()
}
