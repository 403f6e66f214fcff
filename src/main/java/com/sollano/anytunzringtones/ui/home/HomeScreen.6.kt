package com.sollano.anytunzringtones.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.sollano.anytunzringtones.ui.theme.AnytunzRingtonesTheme

/**
 * Renders at 1280 by 800 dp and 240 dpi, with a background drawn behind the screen.
 */
@Preview(name = "Tablet Portrait", device = "spec:width=1280dp,height=800dp,dpi=240", showBackground = true)
@Composable
private fun TabletPortraitPreview() {
    // Wrapped in the app theme so the preview uses the app's colors and typography.
    AnytunzRingtonesTheme {
        HomeScreen(
            viewModel = HomeViewModel(
                extractor = FakeVideoExtractor(),
                cookieFetcher = FakeYoutubeCookieFetcher(),
                repository = FakeRingtoneRepository()
            )
        )
    }
}
