package com.sollano.anytunzringtones.ui.photos

import androidx.compose.runtime.Composable

// Shared composable lambdas rendering the photos screen with its default arguments
internal object ComposableSingletons {
    val `lambda-1`: @Composable() (() -> Unit) = {
        PhotosScreen()
    }
    /**
     * Same content as lambda-1, kept as its own instance.
     */
    val `lambda-2`: @Composable() (() -> Unit) = {
        PhotosScreen()
    }
}
