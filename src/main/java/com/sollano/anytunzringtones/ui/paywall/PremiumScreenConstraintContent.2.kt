package com.sollano.anytunzringtones.ui.paywall

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import best.create.ringtone.maker.audio.mp3.converter.garage.R
import com.sollano.anytunzringtones.ui.theme.activePremBg
import com.sollano.anytunzringtones.ui.theme.activePremBorder
import com.sollano.anytunzringtones.ui.theme.inactivePremBorder
import com.sollano.anytunzringtones.ui.theme.limitedTxtColor

class PremiumScreenConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isTablet: Boolean,
    private val cardWidth: MutableState<Dp>,
    private val activeItem: MutableIntState,
    private val yearPrice: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The measure policy reads this state, so writing it on each composition links this
        // content to the layout's measure pass.
        contentTracker.value = Unit
        val constraintLayoutScope = scope
        // Taken before reset so the check after the column can tell whether building the
        // constraints changed the helpers.
        val hashCode = constraintLayoutScope.helpersHashCode
        constraintLayoutScope.reset()
        // Created after reset, so this composition's constraints start from a fresh reference.
        val createRef = constraintLayoutScope.createRef()
        // Kept across recompositions, so the same constrain block instance is passed each time.
        val constrainBlock = remember { premiumScreenConstrainBlock }

        // Tablets use the shared card width held in state. Phones stretch the card to the
        // available width.
        val baseWidth = if (isTablet) {
            Modifier.width(cardWidth.value)
        } else {
            Modifier.fillMaxWidth()
        }

        // Order matters: the padding comes before the border and background, so both are inset
        // 12dp at the start and 4dp at the top. An activeItem of 1 marks this plan as selected.
        Column(
            modifier = with(constraintLayoutScope) {
                Modifier.constrainAs(createRef, constrainBlock)
            }.then(baseWidth)
                .padding(start = 12.dp, top = 4.dp)
                .border(
                    width = 1.dp,
                    color = if (activeItem.intValue == 1) activePremBorder else inactivePremBorder,
                    shape = androidx.compose.foundation.shape.RoundedCornerShape(10.dp)
                ).background(
                    color =  if (activeItem.intValue == 1) activePremBg else Color.Transparent,
                    shape = androidx.compose.foundation.shape.RoundedCornerShape(10.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Plan icon, highlighted while this plan is selected
            Image(
                painterResource(id = if (activeItem.intValue == 1) R.drawable.active_prem_icon else  R.drawable.inactive_prem_icon), "", modifier = Modifier.padding(top = 14.dp, bottom = 6.dp).size(24.dp),
                contentScale = ContentScale.FillHeight
            )

            // Shown exactly as passed in, with no formatting applied here.
            Text(
                text = yearPrice,
                color = Color.White,
                fontSize = 20.sp,
                fontFamily = FontFamily(Font(R.font.sf_pro_bold)),
                fontWeight = FontWeight.W800,
                textAlign = TextAlign.Center,
            )

            Text(
                text = stringResource(id = R.string.annual_label),
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.sf_pro)),
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Center,
            )

            // The outer padding spaces the pill from its neighbours. The inner padding widens the
            // pill by 8dp on each side of the text.
            Text(
                text = stringResource(id = R.string.save_percent_label),
                color = Color.White,
                fontSize = 14.sp,
                fontFamily = FontFamily(Font(R.font.sf_pro_bold)),
                fontWeight = FontWeight.W800,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(top = 2.dp, bottom = 14.dp)
                    .background(color = limitedTxtColor, shape = RoundedCornerShape(20.dp))
                    .padding(horizontal = 8.dp)
            )
        }
        // Deferred to SideEffect so the callback runs after the composition is applied, not while
        // composing.
        if (constraintLayoutScope.helpersHashCode != hashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
