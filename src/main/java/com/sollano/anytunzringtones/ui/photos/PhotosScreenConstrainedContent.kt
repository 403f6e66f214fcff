/*
 * Composes the photos screen inside a constraint layout scope. It places a title at the top, a
 * category selector below it, a two-column photo grid filling the space down to the navigation
 * bar, and the bar pinned to the bottom. Each composition writes the tracker state and fills in an
 * unknown composition source, then resets the scope before creating references and declaring
 * children. After the children are declared, a remembered ConstraintSetSync runs as a side effect,
 * so the constraints from this composition reach start/end or the channel only once composition
 * succeeds.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.sollano.anytunzringtones.ui.photos

import android.content.Context
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.NavBarItem
import com.sollano.anytunzringtones.ui.home.BottomNavBar
import com.sollano.anytunzringtones.ui.theme.Gray200
import com.sollano.anytunzringtones.ui.theme.Typography
import com.sollano.anytunzringtones.utils.PhotosData
import dev.chrisbanes.haze.HazeState
import kotlinx.coroutines.channels.Channel

/**
 * start, end and channel are passed on unchanged to ConstraintSetSync. photosData feeds the
 * category selector and photosList feeds the grid.
 */
internal class PhotosScreenConstrainedContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val scrollState: LazyGridState,
    private val context: Context,
    private val isTablet: Boolean,
    private val onClickItem: (String) -> Unit,
    private val onClickSettings: () -> Unit,
    private val onClickBack: () -> Unit,
    private val photosData: MutableState<List<PhotosData>>,
    private val selectedCategoryId: MutableLongState,
    private val photosList: MutableState<List<String>>,
    private val hazeState: HazeState,
    private val interactionSource: MutableInteractionSource


): @Composable () -> Unit {

    @Composable
    override fun invoke() {
        contentTracker.value = Unit

        // Only an Unknown source is overwritten, so a source that was already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Resetting before createRefs gives each composition a fresh set of references and
        // constraints for the children below.
        scope.reset()
        with(scope) {
            // Exactly four refs are destructured, one for each child declared below.
            val (titleRef, categorySelectorRef, gridRef, navBarRef) = scope.createRefs()

            // TitleConstraints centers the title horizontally and pins it to the parent's top.
            Text(
                text = stringResource(R.string.photo_title),
                modifier = Modifier
                    .padding(
                        top = 12.dp,
                    )
                    .constrainAs(titleRef, TitleConstraints),
                style = Typography.titleLarge,
                color = Gray200
            )

            // Categories with a null name are shown as empty labels.
            Column(
                modifier = Modifier
                    .padding(top = 24.dp)
                    .constrainAs(categorySelectorRef) {
                        // The selector is tied to the parent's start only, so it hugs the left
                        // edge instead of being centered.
                        top.linkTo(titleRef.bottom)
                        start.linkTo(parent.start)
                    }
                    ,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each category is paired with the position of its entry in the photos data.
                CategorySelectorView(
                    Modifier,
                    photosData.value.map { data ->
                        Pair(data.category ?: "", photosData.value.indexOf(data).toLong())
                    }
                ) {
                    // Stores whatever Long the selector reports; the pairs built above carry each
                    // entry's list position as that Long.
                    selectedCategoryId.longValue = it
                }
            }

            LazyVerticalGrid(
                modifier = Modifier
                    .constrainAs(gridRef) {
                        top.linkTo(categorySelectorRef.bottom)
                        bottom.linkTo(navBarRef.top)
                        // fillToConstraints sets the grid's height to the gap between the
                        // selector's bottom and the bar's top, so the grid scrolls inside that
                        // gap.
                        height = Dimension.fillToConstraints
                    }
                    .fillMaxWidth()
                    .padding(horizontal = 22.dp)
                    .padding(top = 20.dp)
                    ,
                columns = GridCells.Fixed(2),
                state = scrollState,
                content = { PhotosGridContent(photosList, context, hazeState, isTablet, interactionSource, onClickItem) }
            )


            // The bar is linked to both horizontal parent edges and to the parent's bottom, which
            // centers it along the bottom edge.
            BottomNavBar(
                Modifier.constrainAs(navBarRef) {
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                },
                NavBarItem.Photo,
                NavBarItemClickHandler(onClickSettings, onClickBack)
            )
        }

        // Keyed on scope and channel, one ConstraintSetSync is reused until either changes.
        // SideEffect runs it after every successful composition, when the children above have
        // already set their constraints.
        remember(scope, channel) {
            ConstraintSetSync(scope, start, end, channel)
        }.also { SideEffect(it) }
    }

}
