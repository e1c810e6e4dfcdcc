/*
 * Shows an entry's label from its string resource on a single line, and cuts longer text with an
 * ellipsis so it fits the item.
 */
package app.diagnostics.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.nav.BottomNavItem

@Composable
fun NavItemText(item: BottomNavItem) {
        Text(
            text = stringResource(item.labelResId),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
}
