/*
 * Wraps NavBarContent in a Material navigation bar and passes it the items, the caller-owned
 * selected-index state and the nav controller unchanged.
 */
package app.diagnostics.ui

import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.nav.BottomNavItem
import androidx.navigation.NavHostController

@Composable
fun NavBarHost(items: List<BottomNavItem>, selectedIndex: MutableState<Int>, navController: NavHostController) {
    NavigationBar(
        content        = {
            NavBarContent(items, selectedIndex, navController)
        }
    )
}
