/*
 * Holds reusable composable lambdas for the rate-us dialog. There is an empty slot, a full-width
 * centered title that inserts the app name, and a preview that renders RateUsDialog with its
 * default arguments.
 */
package com.sollano.anytunzringtones.ui.settings

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

import best.create.ringtone.maker.audio.mp3.converter.garage.R

import com.sollano.anytunzringtones.ui.theme.Gray100
import com.sollano.anytunzringtones.ui.theme.Typography

internal object ComposableSingletonsRateUsDialogKt {
    @JvmField
    val emptyContent: @Composable () -> Unit = {
    }
    @JvmField
    val titleContent: @Composable () -> Unit = {
        val appName = stringResource(id = R.string.app_name)
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = "Enjoying $appName?",
            style = Typography.titleLarge.copy(fontSize = 20.sp),
            color = Gray100,
            textAlign = TextAlign.Center
        )
    }
    @JvmField
    val rateDialogPreviewContent: @Composable () -> Unit = {
        RateUsDialog()
    }
}
