package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors

/** An error met while rendering an ad. */
interface AdRenderError

/**
 * Each constant is itself an AdRenderError, so it can go straight to onShowError.
 */
enum class NativeAdErrorCode : AdRenderError {
    NATIVE_AD_MEDIUM_VIEW_VAST_ASSET_LOAD_ERROR
}
