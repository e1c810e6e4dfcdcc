/*
 * Opens the debug settings and waits until the installation id preference's summary leaves its
 * placeholder. It then accepts either the failure text or a 22-character URL-safe id.
 */
package com.renvovik.watweaker.fragment

import androidx.preference.Preference
import com.renvovik.watweaker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DebugSettingsFragmentTest {
    @After
    fun clear() = stopKoin()

    @Test
    fun showsTheInstallationIdOrTheFailureText() {
        val activity = InfoHost.open(R.id.debugSettingsFragment)
        val debug = InfoHost.shown(activity) as DebugSettingsFragment
        val id = debug.findPreference<Preference>("firebase_installation_id")!!
        // The id arrives from background work, so the summary is polled with the main looper idled
        // between checks.
        InfoHost.waitFor("the installation id") { id.summary != "…" }
        val summary = id.summary.toString()
        // A locally made installation id is 22 characters of URL-safe Base64.
        assertEquals(true, summary == "Unknown" || Regex("[A-Za-z0-9_-]{22}").matches(summary))
    }
}
