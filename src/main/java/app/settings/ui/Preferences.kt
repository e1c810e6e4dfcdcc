/*
 * Compose building blocks for settings rows. PreferenceItem lays out icon, title, summary and a
 * trailing slot in one clickable row. SwitchPreference ties a boolean key of the DataStore from
 * LocalPrefsDataStore to a Switch in that slot. CategoryPreference is a row with only a tap
 * action. The switch's state is read from the store's data flow and written through edit in a
 * coroutine, so what is shown follows the stored value.
 */
package app.settings.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.ui.compose.LocalPrefsDataStore
import kotlinx.coroutines.launch

/** One row: optional icon, title, optional summary, and trailing content. */
@Composable
internal fun PreferenceItem(
    title: String,
    modifier: Modifier = Modifier,
    summary: String? = null,
    icon: ImageVector? = null,
    onClick: () -> Unit = {},
    titleColor: Color = MaterialTheme.colorScheme.onSurface,
    isListPreference: Boolean = false,
    trailing: @Composable () -> Unit = {}
) {
    // clickable comes before padding, so the whole padded area reacts to taps, not only the
    // content inside it.
    Row(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (icon != null) Icon(icon, contentDescription = null, modifier = Modifier.padding(end = 16.dp))
        // weight(1f) gives the text column all the width the icon and trailing content leave,
        // which pushes the trailing slot to the end.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = title, color = titleColor, style = MaterialTheme.typography.titleMedium)
            if (summary != null) Text(text = summary, style = MaterialTheme.typography.bodyMedium)
        }
        // With isListPreference true, any trailing content that was passed is dropped.
        if (!isListPreference) trailing()
    }
}

/** A switch stored under key in the screen's DataStore; onToggle gets the new value after the write. */
@Composable
fun SwitchPreference(
    key: String,
    title: String,
    summary: String? = null,
    defaultValue: Boolean = false,
    icon: ImageVector? = null,
    onToggle: ((Boolean) -> Unit)? = null
) {
    val dataStore = LocalPrefsDataStore.current
    val scope = rememberCoroutineScope()
    val prefKey = booleanPreferencesKey(key)
    // remember keeps a single flow across recompositions; until its first emission preferences is
    // null.
    val preferences by remember { dataStore.data }.collectAsState(initial = null)
    // Example: a missing key, or a store not yet read, gives defaultValue; a stored false shows
    // false even when defaultValue is true.
    val checked = preferences?.get(prefKey) ?: defaultValue
    // Switch taps and row taps share this path: the value is written first, then onToggle runs.
    // The switch itself changes only when the flow emits the new data.
    val toggle: (Boolean) -> Unit = { value ->
        scope.launch {
            dataStore.edit { it[prefKey] = value }
            onToggle?.invoke(value)
        }
    }
    // A tap on the row flips the value currently shown.
    PreferenceItem(title = title, summary = summary, icon = icon, onClick = { toggle(!checked) }) {
        Switch(checked = checked, onCheckedChange = toggle)
    }
}

/** A row that only reacts to a tap. */
@Composable
fun CategoryPreference(title: String, summary: String? = null, icon: ImageVector? = null, onClick: () -> Unit = {}) {
    // No trailing content is passed, so the row shows only its icon and text.
    PreferenceItem(title = title, summary = summary, icon = icon, onClick = onClick)
}
