/*
 * Stores the tapped index in shared state first, then navigates to the item's route with default
 * options.
 */
package app.diagnostics.ui

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.nav.BottomNavItem

fun NavigateToTab(index: Int, navController: NavHostController, item: BottomNavItem, selectedIndex: MutableState<Int>) {
    selectedIndex.value = index

    navController.navigate(item.route)
}
