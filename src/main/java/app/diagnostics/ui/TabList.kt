/*
 * Emits one tab per title in list order. Each tab reads the shared index for its selected flag and
 * writes its own index on click, with no navigation involved.
 */
package app.diagnostics.ui

import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun TabList(items: List<String>, selectedIndex: MutableState<Int>) {
    for ((index, item) in items.withIndex()) {
        Tab(
            selected = selectedIndex.value == index,
            onClick = { selectedIndex.value = index },
            text = { TitleText(item) }
        )
    }
}
