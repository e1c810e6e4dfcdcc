/*
 * Shows a preference row backed by a string key in the DataStore from LocalPrefsDataStore, and
 * opens a dialog of radio choices when clicked. On each composition the stored value is read from
 * the collected preferences, falling back to the default. Picking an entry that is not the current
 * one launches SavePreferenceCoroutine, which writes the key, reports the value and closes the
 * dialog. ConfirmCallback and DismissCallback hold that action back for the current entry.
 */
package app.settings.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.datastore.preferences.core.stringPreferencesKey
import app.ui.compose.LocalPrefsDataStore

object PreferenceEditor {

    /**
     * Draws the row and, while the dialog flag is true, the choice dialog; listValues maps each
     * stored value to its shown label.
     */
    @Composable
    fun showPreference(
        key: String,
        title: String,
        modifier: Modifier = Modifier,
        summary: String? = null,
        defaultValue: String? = null,
        onValueChange: ((String) -> Unit)? = null,
        isList: Boolean = false,
        containerColor: Color = MaterialTheme.colorScheme.surface,
        contentColor: Color = contentColorFor(containerColor),
        titleColor: Color = MaterialTheme.colorScheme.onSurface,
        summaryColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
        invalidColor: Color = MaterialTheme.colorScheme.onSurfaceVariant,
        enabled: Boolean = true,
        listValues: Map<String, String> = emptyMap()
    ) {
        // The pairs keep the map's iteration order, so the dialog lists entries in that order and
        // indexes into this list.
        val listItems = listValues.toList()
        val scope = rememberCoroutineScope()
        val dataStorePreferences = LocalPrefsDataStore.current

        val preferenceKey = stringPreferencesKey(key)
        // remember keeps one Flow instance across recompositions so collection is not restarted;
        // until the first emission the value is null.
        val preferences by remember { dataStorePreferences.data }.collectAsState(initial = null)
        // Stays defaultValue while preferences have not arrived yet or the key is unset.
        var savedValue = defaultValue

        preferences?.let { prefs ->
            if (prefs[preferenceKey] != null)
                savedValue = prefs[preferenceKey]
        }

        // For lists the summary is the label of the saved value: saved "dark" with listValues
        // {"dark" to "Dark"} gives "Dark". A value missing from the map gives null, and no value
        // gives "Not Set". Otherwise the given summary is used.
        val finalSummary = if (isList && savedValue != null) listValues[savedValue] else if(isList && savedValue == null) "Not Set" else summary

        // Saveable, so an open dialog survives recreation; it starts closed.
        val isDialogOpen = rememberSaveable(init = FalseSupplier)
        // A click toggles the dialog only when enabled; disabled rows ignore clicks.
        PreferenceItem(
            title = title,
            modifier = modifier,
            summary = finalSummary,
            onClick = { if (enabled) isDialogOpen.value = !isDialogOpen.value },
            titleColor = titleColor,
            isListPreference = true)

        if (isDialogOpen.value) {
            val dialogProperties = DialogProperties(usePlatformDefaultWidth = true)
            // Dismissing outside the dialog and pressing the Cancel button both just set the flag
            // false; nothing is saved.
            AlertDialog(
                onDismissRequest = { isDialogOpen.value = false },
                confirmButton = {
                    TextButton(onClick = remember(isDialogOpen) { ResetCheckedAction(isDialogOpen) }) {
                        CancelButtonContent(invalidColor)
                    }
                },
                text = {
                    Column {
                        Text(
                            text = title,
                            modifier = Modifier.padding(vertical = 16.dp),
                            style = MaterialTheme.typography.titleLarge)

                        LazyColumn {
                            items(count = listItems.size, contentType = ListItemGetter(listItems)) { index ->
                                val entry = listItems[index]
                                // Compares stored keys, not labels, to find the current choice.
                                val selected = entry.first == savedValue
                                // A new action per entry; invoking it writes this entry's key,
                                // then calls onValueChange and closes the dialog.
                                val saveAction = SavePreferenceCoroutine(isDialogOpen, dataStorePreferences, preferenceKey, key, entry, onValueChange, scope)

                                // Tapping the row and tapping the radio button do the same thing;
                                // both skip the save when this entry is already selected.
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable(onClick = DismissCallback(selected, saveAction)),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    RadioButton(
                                        selected = selected,
                                        onClick = ConfirmCallback(selected, saveAction))
                                    // The selected entry's label uses titleColor, the others
                                    // summaryColor.
                                    Text(
                                        text = entry.second,
                                        color = if (selected) titleColor else summaryColor)
                                }
                            }
                        }
                    }
                },
                containerColor = containerColor,
                textContentColor = contentColor,
                properties = dialogProperties
            )
        }
    }
}
