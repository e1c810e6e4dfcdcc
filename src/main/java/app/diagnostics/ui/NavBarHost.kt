package app.diagnostics.ui

import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.nav.BottomNavItem
import g4.w_2

/**
 * Selection state and controller pass through unchanged to the items.
 */
@Composable
fun NavBarHost(items: List<BottomNavItem>, selectedIndex: MutableState<Int>, navController: w_2) {
    NavigationBar(
        content        = {
            NavBarContent(items, selectedIndex, navController)
        }
    )
}
