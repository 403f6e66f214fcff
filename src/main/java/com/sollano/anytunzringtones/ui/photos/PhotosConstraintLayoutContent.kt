/*
 * Draws one photo card: the item's asset image fills the card and is registered with hazeState via
 * hazeSource, and each panel drawn with hazeEffect on the same hazeState shows a blur of that
 * image behind it. A header column sits at the top over a dark-to-transparent gradient. A footer
 * column is pinned to the bottom and stacks two nested ConstraintLayouts. Text sizes switch
 * between tablet and phone values through isTablet. Only the second nested layout handles taps,
 * and it passes item to onClickItem unchanged, even when it is null.
 */
package com.sollano.anytunzringtones.ui.photos

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.ui.theme.Black15
import com.sollano.anytunzringtones.ui.theme.Typography
import com.sollano.anytunzringtones.utils.loadImageFromAssets
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeEffect
import dev.chrisbanes.haze.hazeSource

/**
 * One photo item: the asset image as haze source, a gradient header on top
 * and a footer with two nested layouts, the lower one opening the item on click.
 */
@Composable
internal fun PhotosConstraintLayoutContent(
    context: Context,
    item: String?,
    hazeState: HazeState,
    isTablet: Boolean,
    interactionSource: MutableInteractionSource,
    onClickItem: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    ConstraintLayout(modifier = modifier) {
        val (header, footer) = createRefs()
        // A null item becomes an empty path before the lookup, and a null result from the loader
        // makes bitmap null because of the safe call before asImageBitmap.
        val bitmap = loadImageFromAssets(context, item.orEmpty())?.asImageBitmap()

        // Without a bitmap no Image is drawn and nothing is registered as a haze source, but the
        // header and footer are still laid out over an empty background.
        if (bitmap != null) {
            // The Image is declared before the header and footer, so it is drawn beneath them.
            Image(bitmap, modifier = Modifier.fillMaxSize().hazeSource(hazeState),
                contentDescription = "", contentScale = ContentScale.Crop)
        }

        //Header
        Column(
            modifier = Modifier.constrainAs(header) {

            }.fillMaxWidth().background(brush = Brush.verticalGradient(listOf(Black15, Color.Transparent))).padding(top = 25.dp, bottom = 25.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // The tablet flag picks each size: true gives 40sp text on a 44sp line, false gives
            // 14sp on 20sp.
            Text("+1 (111) 111-1111", modifier = Modifier, color = Color.White, style = Typography.titleSmall.copy(fontSize = (if (isTablet) 40 else 14).sp, lineHeight = if (isTablet) 44.sp else 20.sp))
            Text(stringResource(R.string.photos_state_label), modifier = Modifier, color = Color.White, style = Typography.headlineSmall.copy(fontSize = if (isTablet) 20.sp else 8.sp, lineHeight = if (isTablet) 22.sp else 10.sp))
        }

        // The footer's only constraint ties its bottom to the parent's bottom, and fillMaxWidth
        // stretches it across the card, so its children are centered horizontally over the lower
        // edge.
        Column(
            modifier = Modifier.constrainAs(footer) {
                bottom.linkTo(parent.bottom)
            }.fillMaxWidth().padding(bottom = 25.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {

            // Location Pin Icon
            ConstraintLayout(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(horizontal = 18.dp)
            ) {
                // The head is pinned to the top of this layout and the tail sits 5dp below the
                // head, both centered horizontally, so the two panels form one centered vertical
                // stack.
                val (pinHeadProfile, pinTailProfile) = createRefs()

                Box(
                    modifier = Modifier
                        .constrainAs(pinHeadProfile) {
                            // This layout wraps its content, so the wider of the two panels sets
                            // its width, and the other panel is centered within that width.
                            top.linkTo(parent.top)
                            centerHorizontallyTo(parent)
                        }
                        .clip(RoundedCornerShape(12.dp))
                        .hazeEffect(state = hazeState),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "8 min", color = Color.White, style = Typography.bodyLarge.copy(fontSize = if (isTablet) 20.sp else 14.sp, lineHeight = if (isTablet) 22.sp else 16.sp), modifier = Modifier.padding(horizontal = 8.dp, vertical = 2.dp))
                }

                Column(
                    modifier = Modifier
                        .constrainAs(pinTailProfile) {
                            // Removing this link would leave both panels at the top of the layout,
                            // drawn over each other.
                            top.linkTo(pinHeadProfile.bottom, margin = 5.dp)
                            centerHorizontallyTo(parent)
                        }
                        .clip(RoundedCornerShape(8.dp))
                        .hazeEffect(state = hazeState)
                        .padding(horizontal = 10.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(text = "Miles Ago", color = Color.White, style = Typography.bodyLarge.copy(fontSize = if (isTablet) 18.sp else 12.sp, lineHeight = if (isTablet) 22.sp else 16.sp), modifier = Modifier)
                    Text(text = "9.1 mi away", color = Color.White, style = Typography.bodySmall.copy(fontSize = if (isTablet) 18.sp else 12.sp, lineHeight = if (isTablet) 22.sp else 16.sp), modifier = Modifier)
                }
            }

            // The padding comes before clickable, so the 10dp gap above the labels is not part of
            // the tap area. A null indication means taps show no ripple. The caller's
            // interactionSource still receives the press events.
            ConstraintLayout(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(top = 10.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = { onClickItem.invoke(item) }
                    )
            ) {
                // These labels form a horizontal row. Premium starts at the parent's start and
                // rating begins 5dp after premium's end.
                val (premiumLabel, ratingLabel) = createRefs()

                Box(
                    modifier = Modifier
                        .constrainAs(premiumLabel) {
                            start.linkTo(parent.start)
                            // Both labels are centered vertically, so the taller of the two sets
                            // the row height and the shorter one sits in its middle.
                            centerVerticallyTo(parent)
                        }
                        .clip(RoundedCornerShape(24.dp))
                        .hazeEffect(state = hazeState)
                        .padding(horizontal = 12.dp, vertical = 5.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text(text = "Premium", color = Color.White, style = Typography.titleSmall.copy(fontSize = if (isTablet) 16.sp else 10.sp, lineHeight = if (isTablet) 20.sp else 14.sp), modifier = Modifier)
                }

                Box(
                    modifier = Modifier
                        .constrainAs(ratingLabel) {
                            // Rating is linked to premium's end, so a wider premium label pushes
                            // rating further right and widens the wrapped layout.
                            start.linkTo(premiumLabel.end, margin = 5.dp)
                            centerVerticallyTo(parent)
                        }
                        .clip(RoundedCornerShape(8.dp))
                        .hazeEffect(state = hazeState)
                        .padding(horizontal = 12.dp, vertical = 5.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The same isTablet switch applies here: 18sp on 20sp on tablets, 12sp on 14sp
                    // otherwise.
                    Text(text = "5", color = Color.White, style = Typography.bodyMedium.copy(fontSize = if (isTablet) 18.sp else 12.sp, lineHeight = if (isTablet) 20.sp else 14.sp), modifier = Modifier)
                }
            }
        }
    }
}
