/*
 * Hosts the Compose UI: it enables edge-to-edge drawing, provides itself through LocalActivity,
 * then wraps the navigation graph in the app theme and a Scaffold, choosing the start route from
 * the onboarding count. On pause it stops media playback and destroys the injected player.
 */
package com.sollano.anytunzringtones

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import com.sollano.anytunzringtones.ui.theme.AnytunzRingtonesTheme
import com.sollano.anytunzringtones.utils.ExoPlayerManager
import com.sollano.anytunzringtones.utils.MediaPlayerManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
	
	/**
	 * Hilt fills this during onCreate, so reading it before then throws.
	 */
	@Inject
	lateinit var exoPlayerManager: ExoPlayerManager
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		enableEdgeToEdge()
		setContent {
			// Child composables read this activity through LocalActivity; without this provider
			// they hit the error in its default factory.
			CompositionLocalProvider(LocalActivity provides this) {
				AnytunzRingtonesTheme {
					// Onboarding stays the start destination until Application.getOnboardCountData()
					// exceeds 1, so counts of 0 or 1 still open it.
					Scaffold(
						modifier = Modifier.fillMaxSize(),
					) { innerPadding ->
						val startDestination = if (Application.getOnboardCountData() > 1) "home" else "onboarding"
						MainNavGraph(
							modifier = Modifier,
							startDestination = startDestination,
							innerPaddingValues = innerPadding
						)
					}
				}
			}
		}
	}
	
	override fun onPause() {
		// Builds a fresh MediaPlayerManager on each pause just to stop playback.
		MediaPlayerManager(this).stopPlayback()
		exoPlayerManager.destroyPlayer()
		super.onPause()
	}
}
