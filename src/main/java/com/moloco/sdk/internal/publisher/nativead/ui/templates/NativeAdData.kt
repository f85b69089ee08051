/*
 * Holds one native ad's content for the templates: title, icon and call-to-action are required,
 * description and rating optional, and each part may carry its own click callback.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

class NativeAdData(
    val title: TextData,
    val description: TextData?,
    val icon: IconData,
    val rating: RatingData?,
    val cta: CtaData,
    val onClick: (() -> Unit)?,
    val onIconClick: (() -> Unit)?
) {

    class TextData(
        val text: String,
        val onClick: (() -> Unit)?
    )

    class RatingData(
        val rating: Float,
        val count: Int,
        val onClick: (() -> Unit)?
    )

    class IconData(
        val uri: String,
        val onClick: (() -> Unit)?
    )

    /**
     * Unlike the other parts, the call-to-action click handler cannot be null.
     */
    class CtaData(
        val text: String,
        val onClick: () -> Unit
    )
}
