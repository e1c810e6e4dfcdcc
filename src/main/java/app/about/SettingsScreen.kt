/*
 * Builds a full-screen settings page inside AppTheme, called with false, whose rows read and write
 * the preferences DataStore taken from the current Context. All rows are declared in one prefsItem
 * block of PrefsScreen. Switches and the list editor are bound to stored values by their key
 * strings, while the category row has no key and only runs its click handler. The Context and
 * coroutine scope captured at the top are handed to the toggle and click handlers built below.
 */
package app.about

import android.content.Context
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.nav.dataStore
import app.settings.ui.CategoryPreference
import app.settings.ui.PreferenceEditor
import app.settings.ui.SwitchPreference
import app.ui.compose.PrefsScreen
import theme.AppTheme
import com.renvovik.watweaker.R
import kotlinx.coroutines.CoroutineScope

@Composable
fun SettingsScreen() {
    val context: Context = LocalContext.current
    // The scope is remembered across recompositions and cancelled when this composable leaves the
    // composition, so work it launches must not need to outlive the screen.
    val scope: CoroutineScope = rememberCoroutineScope()
    AppTheme(false) {
        val modifier: Modifier = Modifier.fillMaxSize()
        // The dataStore extension comes from app.nav, so this screen and that code use the same
        // store.
        val dataStore: DataStore<Preferences> = LocalContext.current.dataStore
        PrefsScreen(dataStore, modifier) {
            prefsItem {
                // Renaming any key string makes the row read a different entry, so values saved
                // under the old key stop showing; here an absent value reads as true.
                SwitchPreference(
                    key = "use_new_app_ui",
                    title = "Enable Beta UI",
                    defaultValue = true,
                    onToggle = RestartAppOnClick(context, scope),
                    icon = SettingsIcons.AutoAwesomeIcon
                )
                // The stored value is the map key, not the label: for example, an absent entry
                // falls back to "1", which displays as "System default", and choosing "Dark" saves
                // "3".
                PreferenceEditor.showPreference(
                    key = "appDarkMode",
                    title = stringResource(R.string.settings_theme_title),
                    isList = true,
                    defaultValue = "1",
                    listValues = mapOf("1" to "System default", "2" to "Light", "3" to "Dark")
                )
                // This row keeps no state of its own; tapping it only calls the handler built from
                // context.
                CategoryPreference(
                    title = stringResource(R.string.settings_language_title),
                    summary = stringResource(R.string.app_language_android13_notice),
                    icon = SettingsIcons.TranslateIcon,
                    onClick = NotImplementedToast(context)
                )
                // An absent entry reads as false.
                SwitchPreference(
                    key = "disableFirebaseNotifications",
                    title = stringResource(R.string.pref_no_notify_title),
                    summary = stringResource(R.string.pref_no_notify_summary),
                    defaultValue = false,
                    icon = SettingsIcons.NotificationsOffIcon
                )
                SwitchPreference(
                    key = "wantAdsPersonalized",
                    title = stringResource(R.string.pref_gdpr_personalized_ads_title),
                    summary = stringResource(R.string.pref_gdpr_personalized_ads_summary),
                    defaultValue = true,
                    icon = SettingsIcons.MonetizationOnIcon
                )
                // Unlike the switch above, this one also calls a handler built from context when
                // it is toggled.
                SwitchPreference(
                    key = "disablePrideEvent",
                    title = stringResource(R.string.pref_disable_pride_event_title),
                    summary = stringResource(R.string.pref_disable_pride_event_summary),
                    defaultValue = false,
                    icon = SettingsIcons.DisablePrideIcon,
                    onToggle = NotImplementedToastOnToggle(context)
                )
            }
        }
    }
}
