/*
 * Converts an MRAID error into its banner or fullscreen counterpart. The generic webview errors
 * and the other format's copies map to the target format's copy. Errors that already belong to the
 * target pass through unchanged. Both when expressions have no else, so every MraidError constant
 * must appear in each, and a constant added to the enum will not compile until both functions map
 * it.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors

/**
 * Applying it twice gives the same result as once, because each output is a banner constant or the
 * activity failure, and both map to themselves. Example:
 * MRAID_FULLSCREEN_WEBVIEW_PAGE_DIDNT_LOAD_ERROR becomes
 * MRAID_BANNER_WEBVIEW_PAGE_DIDNT_LOAD_ERROR. The activity failure has no banner constant, so a
 * banner result can still carry the fullscreen prefix.
 */
fun MraidError.toBannerError(): MraidError = when (this) {
    MraidError.MRAID_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR,
    MraidError.MRAID_FULLSCREEN_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR
    -> MraidError.MRAID_BANNER_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR

    MraidError.MRAID_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR,
    MraidError.MRAID_FULLSCREEN_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR
    -> MraidError.MRAID_BANNER_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR

    MraidError.MRAID_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR,
    MraidError.MRAID_FULLSCREEN_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR
    -> MraidError.MRAID_BANNER_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR

    MraidError.MRAID_WEBVIEW_PAGE_DIDNT_LOAD_ERROR,
    MraidError.MRAID_FULLSCREEN_WEBVIEW_PAGE_DIDNT_LOAD_ERROR
    -> MraidError.MRAID_BANNER_WEBVIEW_PAGE_DIDNT_LOAD_ERROR

    // Keep banner errors and the fullscreen activity failure as is
    MraidError.MRAID_BANNER_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR,
    MraidError.MRAID_BANNER_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR,
    MraidError.MRAID_BANNER_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR,
    MraidError.MRAID_BANNER_WEBVIEW_PAGE_DIDNT_LOAD_ERROR,
    MraidError.MRAID_FULLSCREEN_AD_ACTIVITY_SHOW_FAILED_ERROR
    -> this
}

/**
 * Every result here carries the fullscreen prefix, so repeated calls are stable. A banner error
 * crosses over too: MRAID_BANNER_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR becomes
 * MRAID_FULLSCREEN_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR.
 */
fun MraidError.toFullscreenError(): MraidError = when (this) {
    MraidError.MRAID_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR,
    MraidError.MRAID_BANNER_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR
    -> MraidError.MRAID_FULLSCREEN_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR

    MraidError.MRAID_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR,
    MraidError.MRAID_BANNER_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR
    -> MraidError.MRAID_FULLSCREEN_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR

    MraidError.MRAID_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR,
    MraidError.MRAID_BANNER_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR
    -> MraidError.MRAID_FULLSCREEN_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR

    MraidError.MRAID_WEBVIEW_PAGE_DIDNT_LOAD_ERROR,
    MraidError.MRAID_BANNER_WEBVIEW_PAGE_DIDNT_LOAD_ERROR
    -> MraidError.MRAID_FULLSCREEN_WEBVIEW_PAGE_DIDNT_LOAD_ERROR

    // Keep Fullscreen-specific errors as is
    MraidError.MRAID_FULLSCREEN_WEBVIEW_CLIENT_UNRECOVERABLE_ERROR,
    MraidError.MRAID_FULLSCREEN_WEBVIEW_CLIENT_RENDER_PROCESS_GONE_ERROR,
    MraidError.MRAID_FULLSCREEN_WEBVIEW_LOAD_DATA_WITH_BASE_URL_ERROR,
    MraidError.MRAID_FULLSCREEN_WEBVIEW_PAGE_DIDNT_LOAD_ERROR,
    MraidError.MRAID_FULLSCREEN_AD_ACTIVITY_SHOW_FAILED_ERROR
    -> this
}
