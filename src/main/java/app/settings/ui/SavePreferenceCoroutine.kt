/*
 * Saves one chosen list entry in a coroutine on the given scope and returns that coroutine's Job.
 */
package app.settings.ui

import androidx.compose.runtime.MutableState
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SavePreferenceCoroutine (
    private val checked: MutableState<Boolean>,
    private val dataStore: DataStore<Preferences>,
    private val prefKey: Preferences.Key<String>,
    private val key: String,
    private val entry: Pair<String, String>,
    private val onSave: ((String) -> Unit)?,
    private val scope: CoroutineScope): () -> Job {
    override fun invoke(): Job = scope.launch {
        // edit suspends until the write is done, so onSave and the state reset run only after the
        // value is stored; if edit throws, both are skipped.
        dataStore.edit { preferences ->
            preferences[prefKey] = entry.first
        }
        onSave?.invoke(entry.first)
        checked.value = false
    }
}
