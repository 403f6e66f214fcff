package com.sollano.anytunzringtones.ui.theme

// The lowerCamel names that most screens import for the theme's values.
val backgroundAppColor = BackgroundAppColor
val gray100 = Gray100
val gray200 = Gray200
val gray300 = Gray300
val gray600 = Gray600
val gray650 = Gray650
val gray700 = Gray700
val grayTransparent = GrayTransparent
val primary300 = Primary300
val primary400 = Primary400
val primary600 = Primary600
val primary700 = Primary700
val firstGradient = FirstGradient
val secondGradient = SecondGradient
val inActiveSoundRowBackground = InActiveSoundRowBackground
val soundRowsColor = SoundRowsColor
val soundRowsBorderActive = SoundRowsBorderActive
val onboardCircleGradient = OnboardCircleGradient
val proLabelFirstGradient = ProLabelFirstGradient
val proLabelSecondGradient = ProLabelSecondGradient
val limitedTxtColor = LimitedTxtColor
val activePremBorder = ActivePremBorder
val activePremBg = ActivePremBg
val inactivePremBorder = InactivePremBorder
val trialColor = TrialColor
val white35 = White35
val white65 = White65
val black15 = Black15
val typography = Typography
