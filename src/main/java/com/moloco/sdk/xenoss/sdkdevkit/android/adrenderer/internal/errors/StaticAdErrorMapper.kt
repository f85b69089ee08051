/*
 * Maps a format-neutral static ad error one to one onto the banner or the fullscreen error type.
 * Each of the four causes keeps its meaning. Neither when has an else, so a new StaticAdError
 * constant will not compile until both functions map it.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors

/**
 * Example: STATIC_AD_WEBVIEW_RECEIVED_ERROR becomes STATIC_BANNER_AD_WEBVIEW_RECEIVED_ERROR, and
 * the result changes from StaticAdError to StaticBannerError.
 */
fun StaticAdError.toStaticBannerError(): StaticBannerError = when (this) {
    StaticAdError.STATIC_AD_UNKNOWN_ERROR -> StaticBannerError.STATIC_BANNER_AD_UNKNOWN_ERROR
    StaticAdError.STATIC_AD_WEBVIEW_DATA_WITH_DEFAULT_BASE_URL_ERROR ->
        StaticBannerError.STATIC_BANNER_AD_WEBVIEW_DATA_WITH_DEFAULT_BASE_URL_ERROR
    StaticAdError.STATIC_AD_WEBVIEW_RECEIVED_ERROR -> StaticBannerError.STATIC_BANNER_AD_WEBVIEW_RECEIVED_ERROR
    StaticAdError.STATIC_AD_WEBVIEW_RENDER_PROCESS_GONE_ERROR ->
        StaticBannerError.STATIC_BANNER_AD_WEBVIEW_RENDER_PROCESS_GONE_ERROR
}

/**
 * Mirrors toStaticBannerError with fullscreen constants. Example: STATIC_AD_UNKNOWN_ERROR becomes
 * STATIC_FULLSCREEN_AD_UNKNOWN_ERROR.
 */
fun StaticAdError.toStaticFullscreenError(): StaticFullscreenError = when (this) {
    StaticAdError.STATIC_AD_UNKNOWN_ERROR -> StaticFullscreenError.STATIC_FULLSCREEN_AD_UNKNOWN_ERROR
    StaticAdError.STATIC_AD_WEBVIEW_DATA_WITH_DEFAULT_BASE_URL_ERROR ->
        StaticFullscreenError.STATIC_FULLSCREEN_AD_WEBVIEW_DATA_WITH_DEFAULT_BASE_URL_ERROR
    StaticAdError.STATIC_AD_WEBVIEW_RECEIVED_ERROR -> StaticFullscreenError.STATIC_FULLSCREEN_AD_WEBVIEW_RECEIVED_ERROR
    StaticAdError.STATIC_AD_WEBVIEW_RENDER_PROCESS_GONE_ERROR ->
        StaticFullscreenError.STATIC_FULLSCREEN_AD_WEBVIEW_RENDER_PROCESS_GONE_ERROR
}
