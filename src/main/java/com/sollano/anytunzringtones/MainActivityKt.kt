/*
 * Shares the current activity with composables; reading it without a provider throws an error.
 */
package com.sollano.anytunzringtones

import androidx.activity.ComponentActivity
import androidx.compose.runtime.staticCompositionLocalOf

val LocalActivity = staticCompositionLocalOf<ComponentActivity> {
	error("CompositionLocal LocalActivity not present")
}
