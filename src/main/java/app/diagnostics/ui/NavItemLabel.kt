/*
 * Draws an entry's icon for the navigation bar without a content description.
 */
package app.diagnostics.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import app.nav.BottomNavItem

@Composable
fun NavItemLabel(item: BottomNavItem) {
        Icon(
        item.icon,
            contentDescription = null
    )
}
