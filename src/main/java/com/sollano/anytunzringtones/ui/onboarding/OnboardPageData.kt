/*
 * Holds the resource ids for one onboarding page; idTitle is nullable, so a page can have no
 * title.
 */
package com.sollano.anytunzringtones.ui.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class OnboardPageData(
    @StringRes val idTitle: Int?,
    @StringRes val idMessage: Int,
    @DrawableRes val idImage: Int,
    @DrawableRes val progressImage: Int
)
