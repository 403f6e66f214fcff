package com.sollano.anytunzringtones.ui.photos

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import best.create.ringtone.maker.audio.mp3.converter.garage.R

// The category label style and colours of CategorySelectorItem.kt (ARGB values, as Color(...)
// takes them) and PhotosScreen.kt's preview annotations.
internal val FigtreeMedium16Sp = TextStyle(
    fontFamily = FontFamily(Font(R.font.sf_pro)),
    fontWeight = FontWeight(500),
    fontSize = 16.sp
)
internal const val WhiteColor = 0xFFFFFFFF
internal const val whiteNew = 0xFFFFFFFF

@Preview(showSystemUi = true)
annotation class DevicePreviews

@Preview(showSystemUi = true, device = "spec:width=800dp,height=1280dp,dpi=240")
annotation class Tablets
