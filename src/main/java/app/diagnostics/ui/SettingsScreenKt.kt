/*
 * Shows a two-tab screen inside the app theme. The tab row and the content below it both follow
 * one remembered index, which starts at 0.
 */
package app.diagnostics.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.settings.InformationContent
import androidx.compose.foundation.layout.fillMaxWidth
import app.about.SettingsScreen as SettingsContent
import theme.AppTheme

@Composable
fun SettingsScreen() {
    // remember keeps the index across recompositions but not across activity recreation, where it
    // goes back to the first tab.
    val selectedIndex = remember { mutableStateOf(0) }
    val items = listOf("Settings", "Information")

    AppTheme(false) {
        Column(modifier = Modifier.fillMaxWidth()) {
            TabRow(
                selectedTabIndex = selectedIndex.value
            ) {
                TabList(items, selectedIndex)
            }

            // Branches follow the order of items, and an index outside 0..1 leaves the area below
            // the tabs empty.
            when (selectedIndex.value) {
                0 -> SettingsContent()
                1 -> InformationContent()
            }
        }
    }
}
