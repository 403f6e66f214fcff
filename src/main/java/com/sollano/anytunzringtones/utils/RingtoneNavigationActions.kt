/*
 * Wraps a NavHostController with one method per app screen and builds each route string from
 * RingtoneScreens constants plus any path arguments. Most methods go through safeNavigate, which
 * sets isNavigationInProgress before acting and clears it from a coroutine once the back stack
 * entry flow emits. Calls made while the flag is set are ignored. nativeBack and navigateToHome
 * skip that guard, and navigateToHome runs inside it when navigateBack calls it.
 */
package com.sollano.anytunzringtones.utils

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import com.sollano.anytunzringtones.Application
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch

/**
 * Models the navigation actions in the app.
 */
class RingtoneNavigationActions(private val navController: NavHostController) {

    /**
     * Runs the flag-reset collectors on the main dispatcher, so the flag is written on the main
     * thread.
     */
    private val navigationScope = CoroutineScope(Dispatchers.Main)

    /**
     * Set and cleared only by safeNavigate.
     */
    private var isNavigationInProgress = false

    /**
     * Calls made while a navigation is in progress are dropped, not queued. A collector on the
     * back stack entry flow clears the flag once an entry is emitted, then ends.
     */
    private fun safeNavigate(action: () -> Unit) {
        if (!isNavigationInProgress) {
            isNavigationInProgress = true
            action.invoke()
            navigationScope.launch {
                navController.currentBackStackEntryFlow
                    .take(1).collect {
                        isNavigationInProgress = false
                    }
            }
        }
    }

    fun nativeBack() {
        // Pops directly, without the in-progress guard.
        navController.popBackStack()
    }

    fun navigateBack() {
        if (navController.previousBackStackEntry != null) {
            safeNavigate {
                // Going back onto onboarding is replaced by a fresh home screen; otherwise the
                // stack is popped down to home and home is kept.
                if (navController.previousBackStackEntry?.destination?.route == RingtoneScreens.ONBOARD_SCREEN)
                    navigateToHome()
                else
                    navController.popBackStack(RingtoneScreens.HOME_SCREEN, false)
            }
        }
    }

    fun navigateToHome() {
        navController.navigate(RingtoneScreens.HOME_SCREEN) {
            launchSingleTop = true
            restoreState = false
            // Inclusive pop removes the start destination as well, leaving home as the root entry.
            popUpTo(navController.graph.startDestinationId) {
                inclusive = true
            }
        }
    }

    fun navigateToPremium(showAdd: Boolean? = null) {
        safeNavigate {
            val fromHome = navController.currentBackStackEntry?.destination?.route in listOf(
                RingtoneScreens.HOME_SCREEN
            )
            // Cleared on every guarded premium navigation, before the route is built.
            Application.isPremiumNeeded = false
            // showAdd overrides the home check: called from home with null gives "premium/true",
            // while showAdd = false always gives "premium/false".
            navController.navigate(RingtoneScreens.PREMIUM_SCREEN + "/${showAdd ?: fromHome}") {
                launchSingleTop = true
                restoreState = false
            }

        }
    }

    fun navigateToPhotos() {
        safeNavigate {
            navController.navigate(RingtoneScreens.PHOTO_SCREEN) {
                launchSingleTop = true
                restoreState = false
                // Clears entries above the start destination without saving their state, so
                // returning later starts fresh.
                popUpTo(navController.graph.findStartDestination().id) {
                    saveState = false
                }
            }
        }
    }

    fun navigateToSettings() {
        safeNavigate {
            navController.navigate(RingtoneScreens.SETTINGS_SCREEN) {
                launchSingleTop = true
                restoreState = false
                popUpTo(navController.graph.findStartDestination().id) {
                    saveState = false
                }
            }
        }
    }

    fun navigateToOnboard() {
        safeNavigate {
            navController.navigate(RingtoneScreens.ONBOARD_SCREEN) {
                launchSingleTop = true
                // Unlike photos and settings, this asks to restore any saved onboarding state.
                restoreState = true
                popUpTo(navController.graph.findStartDestination().id) {
                    saveState = false
                }
            }
        }
    }

    fun navigateToEditor(
        soundId: Int,
        ringName: String = "null"
    ) {
        safeNavigate {
            // The name is URL-encoded so it stays a single path segment: soundId 5 with the
            // default gives "editor/5/null", and "My Song" becomes "My+Song".
            navController.navigate(
                RingtoneScreens.EDITOR_SCREEN + "/${soundId}/${
                    URLEncoder.encode(ringName, StandardCharsets.UTF_8.toString())
                }"
            ) {
                launchSingleTop = true
                restoreState = true
                popUpTo(navController.graph.findStartDestination().id) {
                    // Saves the popped entries' state, which pairs with restoreState above when
                    // returning to the editor.
                    saveState = true
                }
            }
        }

    }

    fun navigateToEditRingtone(ringId: Long) {
        safeNavigate {
            // Builds "editor/<ringId>" with a single argument segment and no navigation options.
            navController.navigate(RingtoneScreens.EDITOR_SCREEN + "/$ringId")
        }
    }
}
