/*
 * Emits one bar item per entry and marks as selected the item whose list index equals
 * selectedIndex. Clicking an item passes its index and route to NavigateToTab, which updates that
 * shared state and navigates.
 */
package app.diagnostics.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.nav.BottomNavItem
import androidx.navigation.NavHostController

/**
 * Contenido de la barra: un elemento por entrada.
 */
@Composable
fun RowScope.NavBarContent(items: List<BottomNavItem>, selectedIndex: MutableState<Int>, navController: NavHostController) {
    // Selection is matched by position in items, not by route.
    items.forEachIndexed { index, item ->
        NavigationBarItem(
            selected = index == selectedIndex.value,
            onClick = { NavigateToTab(index, navController, item, selectedIndex) },
            icon = { NavItemLabel(item) },
            label = { NavItemText(item) },
            alwaysShowLabel = false
        )
    }
}
