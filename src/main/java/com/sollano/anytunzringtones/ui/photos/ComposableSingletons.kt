package com.sollano.anytunzringtones.ui.photos

import androidx.compose.runtime.Composable

// Shared composable lambdas rendering the photos screen with its default arguments
internal object ComposableSingletons {
    val portraitPreviewContent: @Composable() (() -> Unit) = {
        PhotosScreen()
    }
    /**
     * Same content as portraitPreviewContent, kept as its own instance.
     */
    val tabletPortraitPreviewContent: @Composable() (() -> Unit) = {
        PhotosScreen()
    }
}
