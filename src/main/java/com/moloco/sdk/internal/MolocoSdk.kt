/*
 * Declares the SDK interface and an implementation that only holds the init response and a custom
 * user event builder.
 */
package com.moloco.sdk.internal

import com.moloco.sdk.InitResponse
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.CustomUserEventBuilder

interface MolocoSdk

class MolocoSdkImpl(val initResponse: InitResponse, val eventsService: CustomUserEventBuilder) : MolocoSdk
