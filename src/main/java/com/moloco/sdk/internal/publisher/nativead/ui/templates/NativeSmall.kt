/*
 * Lays out the compact native ad template in Compose from a NativeAdData. The icon sits on the
 * left, beside a column with the title above a row that pairs the optional description and rating
 * with the call-to-action. NativeContainer receives the outer modifier, whether a description
 * exists, and the ad and icon click callbacks. It calls back with a descriptionShown flag that
 * sets the content row's top padding.
 */
package com.moloco.sdk.internal.publisher.nativead.ui.templates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.moloco.sdk.internal.publisher.nativead.ui.Cta
import com.moloco.sdk.internal.publisher.nativead.ui.Description
import com.moloco.sdk.internal.publisher.nativead.ui.Icon
import com.moloco.sdk.internal.publisher.nativead.ui.Rating
import com.moloco.sdk.internal.publisher.nativead.ui.Title

internal val TextSpacing = 14.dp
internal val SectionSpacing = 18.dp
private val VerticalPadding = 10.dp


@Composable
internal fun NativeSmall(
    modifier: Modifier = Modifier,
    data: NativeAdData
) {
    // Only presence is checked, so a description with empty text still counts as present.
    val hasDescription = data.description != null
    // When descriptionShown is true the row's top padding is 0.dp, otherwise 18.dp; the bottom
    // padding is always 18.dp.
    NativeContainer(
        modifier,
        hasDescription,
        data.onClick,
        data.onIconClick
    ) { descriptionShown ->
        Row(
            modifier = Modifier.padding(
                start = horizontalPadding(),
                top = if (descriptionShown) 0.dp else SectionSpacing,
                end = horizontalPadding(),
                bottom = SectionSpacing
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            //Icon
            Icon(data.icon.uri, data.icon.onClick)

            // Texts
            Column(
                modifier = Modifier.padding(start = VerticalPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Title(data.title.text, data.title.onClick)

                // Bottom
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // weight(1f) gives this column the width left after the Cta is measured, so
                    // the button keeps its own size at the end of the row.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Description and rating each appear only when non-null, so this column
                        // can end up empty.
                        data.description?.run {
                            Description(text, onClick)
                        }

                        data.rating?.run {
                            // toInt truncates the rating, so 4.7 is passed as 4.
                            Rating(rating.toInt(), count, onClick)
                        }
                    }

                    Cta(
                        data.cta.text,
                        data.cta.onClick, modifier = Modifier.padding(start = VerticalPadding)
                    )
                }
            }
        }
    }
}
