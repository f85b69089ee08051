/*
 * Declares EventTracker as a CoreConfig implementation with no members.
 */
package com.moloco.sdk.internal.services.events

import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CoreConfig

class EventTracker : CoreConfig
