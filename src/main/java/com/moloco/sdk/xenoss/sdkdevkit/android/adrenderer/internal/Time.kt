/*
 * Wall-clock milliseconds since the Unix epoch, behind one internal function.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal

internal fun currentTimeMillis(): Long = System.currentTimeMillis()
