package com.sollano.anytunzringtones.ui.paywall

import androidx.compose.runtime.Composable

/**
 * Cached composable lambdas that render [PremiumScreen] with all of its default arguments.
 */
object ComposableSingletonsPremiumScreenKt {
    /**
     * Each lambda is built once with the object and reused.
     */
    internal val lambda1644561220: @Composable () -> Unit = {
        PremiumScreen()
    }

    internal val lambda1873947774: @Composable () -> Unit = {
        PremiumScreen()
    }
}
