/*
 * Builds the app's Compose navigation host, which maps string routes to screens. A single
 * NavHostController drives the host. One RingtoneNavigationActions object, built from that
 * controller, is handed to every screen. Home, photos, editor and settings receive the caller's
 * modifier padded by innerPaddingValues, while onboarding and premium are drawn without it. Unless
 * the caller chooses otherwise, the graph opens on the onboarding route.
 */
package com.sollano.anytunzringtones

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import com.sollano.anytunzringtones.ui.editor.EditorScreen
import com.sollano.anytunzringtones.ui.home.HomeScreen
import com.sollano.anytunzringtones.ui.onboarding.OnboardingScreen
import com.sollano.anytunzringtones.ui.paywall.PremiumScreen
import com.sollano.anytunzringtones.ui.photos.PhotosScreen
import com.sollano.anytunzringtones.ui.settings.SettingsScreen
import com.sollano.anytunzringtones.ui.theme.BackgroundAppColor
import com.sollano.anytunzringtones.utils.RingtoneNavigationActions
import kotlinx.coroutines.CoroutineScope

@Composable
fun MainNavGraph(
    modifier: Modifier = Modifier,
    controller: NavHostController = rememberNavController(),
    scope: CoroutineScope = rememberCoroutineScope(),
    startDestination: String = "onboarding",
    innerPaddingValues: PaddingValues,
    actions: RingtoneNavigationActions = remember(controller) {
        // Keyed on the controller, so the same actions object survives recompositions and is
        // rebuilt only when a different controller is passed in.
        RingtoneNavigationActions(
            controller
        )
    },
) {
    val backStackEntry by controller.currentBackStackEntryAsState()
    // The background colour sits on the host itself, so it shows behind every destination,
    // including during slide transitions.
    NavHost(
        navController = controller,
        startDestination = startDestination,
        modifier = modifier.background(BackgroundAppColor)
    ) {
        composable("home") {
            HomeScreen(
                modifier.padding(innerPaddingValues), actions
            )
        }

        // Takes no modifier or padding, so it fills the whole host area.
        composable("onboarding") {
            OnboardingScreen(actions)
        }
        composable("photos") {
            PhotosScreen(
                modifier.padding(innerPaddingValues),
                actions
            )
        }

        // The path segment is parsed as a boolean, and it falls back to true when absent. The
        // screen slides up into view over 500 ms on entry and slides down out of view over 500 ms
        // on exit.
        composable(route = "premium/{isAdsNeeded}",
            arguments = listOf(
                navArgument("isAdsNeeded") {
                    type = NavType.BoolType
                    defaultValue = true
                }),
            enterTransition = {
                     slideIntoContainer(
                         towards = AnimatedContentTransitionScope.SlideDirection.Up,
                         animationSpec = tween(500)
                     )
                    },
            exitTransition = {
                slideOutOfContainer(
                    towards = AnimatedContentTransitionScope.SlideDirection.Down,
                    animationSpec = tween(500)
                )
            }
            ) { entry ->
            entry.arguments?.getBoolean("isAdsNeeded")
            PremiumScreen(
                navActions = actions
            )
        }
        // Only soundId is declared, as an int defaulting to 0; ringName has no declaration and is
        // read as a string. For example, "editor/12/Bell" yields soundId 12 and ringName "Bell". A
        // missing ringName arrives as the text "null".
        composable(
            "editor/{soundId}/{ringName}",
            arguments = listOf(navArgument(name = "soundId") {
                type = NavType.IntType
                defaultValue = 0
            })
        ) { entry ->
            EditorScreen(
                modifier.padding(innerPaddingValues), actions,
                entry.arguments?.getInt("soundId")!!,
                entry.arguments?.getString("ringName", "null")
            )
        }
        composable("settings") {
            SettingsScreen(modifier.padding(innerPaddingValues), actions)
        }
    }
}
