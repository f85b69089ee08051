// Stand-in for the touch hook of an outside ad-safety service, which no registry serves: the real
// hook records each touch on an ad view; this one takes the call and does nothing.
package com.safedk.android.analytics.brandsafety

import android.view.MotionEvent
import android.view.View

object DetectTouchUtils {
    @JvmStatic
    fun viewOnTouch(tag: String, view: View, event: MotionEvent) {}
}
