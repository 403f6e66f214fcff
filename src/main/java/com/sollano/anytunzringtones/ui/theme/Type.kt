package com.sollano.anytunzringtones.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import best.create.ringtone.maker.audio.mp3.converter.garage.R

// Set of Material typography styles to start with
val Typography = Typography(
    bodyLarge = TextStyle(
        fontFamily = FontFamily(
            Font(R.font.sf_pro)
        ),
        fontWeight = FontWeight(400),
        fontSize = 17.sp,
        lineHeight = 24.sp,
        letterSpacing = 0.5.sp
    ),
    bodyMedium = TextStyle(
        fontFamily = FontFamily(
            Font(R.font.sf_pro)
        ),
        fontWeight = FontWeight(400),
        fontSize = 16.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.5.sp
    ),
    titleSmall = TextStyle(
        fontFamily = FontFamily(
            Font(R.font.sf_pro)
        ),
        fontWeight = FontWeight(600),
        fontSize = 14.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.5.sp
    ),
    titleLarge = TextStyle(
        fontFamily = FontFamily(
            Font(R.font.sf_pro)
        ),
        fontWeight = FontWeight(500),
        fontSize = 22.sp,
        lineHeight = 32.sp,
        letterSpacing = 0.5.sp
    ),
    titleMedium = TextStyle(
        fontFamily = FontFamily(
            Font(R.font.sf_pro)
        ),
        fontWeight = FontWeight(400),
        fontSize = 16.sp,
        lineHeight = 20.sp,
        letterSpacing = 0.5.sp
    ),
    labelLarge = TextStyle(
        fontFamily = FontFamily(
            Font(R.font.sf_pro)
        ),
        fontWeight = FontWeight(500),
        fontSize = 24.sp,
        lineHeight = 32.sp,
        letterSpacing = 0.5.sp
    ),
    labelMedium = TextStyle(
        fontFamily = FontFamily(
            Font(R.font.sf_pro)
        ),
        fontWeight = FontWeight(600),
        fontSize = 16.sp,
        lineHeight = 16.sp,
        letterSpacing = 0.5.sp
    ),
    labelSmall = TextStyle(
        fontFamily = FontFamily(
            Font(R.font.sf_pro)
        ),
        fontWeight = FontWeight(400),
        fontSize = 10.sp,
        lineHeight = 11.sp,
    ),
    headlineSmall = TextStyle(
        fontFamily = FontFamily(
            Font(R.font.sf_pro)
        ),
        fontWeight = FontWeight(500),
        fontSize = 8.sp,
        lineHeight =10.sp,
    ),

    )
