/*
 * Opens the info and settings screen through InfoHost and finds the single GeneralSettingsFragment
 * among its child fragments. It then changes three preferences and checks the side effect of each:
 * the application locale, the enabled state of a notification service component, and a restart
 * through SplashScreenActivity.
 */
package app.bridator.ui

import android.content.ComponentName
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.preference.ListPreference
import androidx.preference.SwitchPreferenceCompat
import androidx.preference.PreferenceManager
import com.renvovik.watweaker.R
import com.renvovik.watweaker.activity.SplashScreenActivity
import com.renvovik.watweaker.fragment.InfoHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GeneralSettingsFragmentTest {
    @After
    fun clear() = stopKoin()

    @Test
    fun settingsPersistAndApply() {
        val activity = InfoHost.open(R.id.infoAndSettingsFragment)
        val settings = (InfoHost.shown(activity) as Fragment).childFragmentManager.fragments
            .filterIsInstance<GeneralSettingsFragment>().single()

        settings.findPreference<ListPreference>("appLanguage")!!.value = "it"
        assertEquals("it", AppCompatDelegate.getApplicationLocales().toLanguageTags())

        settings.findPreference<SwitchPreferenceCompat>("disableFirebaseNotifications")!!.performClick()
        val service = ComponentName(activity, "com.renvovik.watweaker.service.NotificationService")
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, activity.packageManager.getComponentEnabledSetting(service))

        settings.findPreference<SwitchPreferenceCompat>("use_new_app_ui")!!.performClick()
        InfoHost.idle()
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // getBoolean defaults to false, so this passes only if both switches were stored as true.
        assertTrue(prefs.getBoolean("use_new_app_ui", false) && prefs.getBoolean("disableFirebaseNotifications", false))
        // Turning on the new UI finishes this activity and starts SplashScreenActivity, which is
        // read from the shadow's queue of started activities.
        assertTrue(activity.isFinishing)
        assertEquals(SplashScreenActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
