/*
 * Declares the app's fixed Compose colors as 32-bit ARGB literals, where the top byte is alpha:
 * 0xFF values are opaque, and lower prefixes give translucent overlays. The theme file uses only
 * the three 80-shade purple and pink values in its color scheme, and any other code can import the
 * rest by name.
 */
package com.sollano.anytunzringtones.ui.theme

import androidx.compose.ui.graphics.Color

val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xffefb8c8)

val Purple40 = Color(0xFF6650A4)
val PurpleGrey40 = Color(0xFF625B71)
val Pink40 = Color(0xFF7D5260)

val BackgroundAppColor = Color(0xFF201D1D)

val Gray100 = Color(0xFFF1F0F0)
val Gray200 = Color(0xFFD1CDCC)

val Gray300 = Color(0xFFADA5A3)
val Gray500 = Color(0xFF625D5B)
val Gray600 = Color(0xFF2E2828)
val Gray650 = Color(0xFF302C2C)
val Gray700 = Color(0xFF302C2C)
/**
 * Alpha 0x80 is 128 of 255, about 50% opacity over the same RGB as Gray650.
 */
val GrayTransparent=Color(0x80302C2C)
/**
 * Same RGB as Primary200, but alpha 0x33 (51 of 255) gives about 20% opacity.
 */
val Primary100 = Color(0x33FEBFAB)
val Primary200 = Color(0xFFFEBFAB)
val Primary300 = Color(0xFFFE524C)
val Primary400 = Color(0xFFCE620A)
val Primary600 = Color(0xFF642C02)
val Primary700 = Color(0xFF2C0100)
val FirstGradient = Color(0xFFFF433C)
val SecondGradient = Color(0xFFFF813B)

val ActiveWaveForm = Color(0xFFB45609)
val InActiveWaveForm = Color(0xFF552502)
val InActiveSoundRowBackground=Color(0xFF351401)
val SoundRowsColor = Color(0xFF3F3C3B)
val SoundRowsBorderActive = Color(0xFFFE8542)
val PlayIndicatorWithAlpha = Color(0x33FE8542)
val OnboardCircleGradient=Color(0xFFFF4000)

val ProLabelFirstGradient = Color(0xFFFF4F47)
val ProLabelSecondGradient = Color(0xFFFF823D)
val LimitedTxtColor=Color(0xFFFF453C)
/**
 * These three share TrialColor's RGB and differ only in alpha: 0xBF is about 75%, 0x1A about 10%
 * and 0x4D about 30%.
 */
val ActivePremBorder =Color(0xBFFF7300)
val ActivePremBg=Color(0x1AFF7300)
val InactivePremBorder=Color(0x4DFF7300)
val TrialColor= Color(0xFFFF7300)
val PremInfoColor= Color(0xFF94624A)
/**
 * Alpha 0x59 is 89 of 255, about 35%; 0xA6 on the next line is 166 of 255, about 65%.
 */
val White35=Color(0x59FFFFFF)
val White65=Color(0xA6FFFFFF)
val Black15=Color(0x99000000)
