package com.sollano.anytunzringtones.ui.paywall

import androidx.compose.runtime.Composable

/**
 * Cached composable lambdas that render [PremiumScreen] with all of its default arguments.
 */
object ComposableSingletonsPremiumScreenKt {
    /**
     * Each lambda is built once with the object and reused.
     */
    internal val premiumScreenPreview: @Composable () -> Unit = {
        PremiumScreen()
    }

    internal val tabletPremiumScreenPreview: @Composable () -> Unit = {
        PremiumScreen()
    }
}
