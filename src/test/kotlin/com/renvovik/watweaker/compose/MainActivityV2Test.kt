package com.renvovik.watweaker.compose

import android.content.Intent
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.preference.PreferenceManager
import app.nav.dataStore
import com.renvovik.watweaker.activity.SplashScreenActivity
import com.renvovik.watweaker.compose.ComposeNodes.click
import com.renvovik.watweaker.compose.ComposeNodes.texts
import com.renvovik.watweaker.compose.ComposeNodes.waitFor
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityV2Test {
    // the Application starts Koin for each test; Koin's context outlives it
    @After
    fun stopKoinAfter() = stopKoin()

    private fun start() = Robolectric.buildActivity(MainActivityV2::class.java).setup().get()

    @Test
    fun navigationBarAndTabsShowTheSettingsScreen() {
        val activity = start()
        val root = activity.window.decorView
        assertTrue(waitFor { texts(root).contains("Enable Beta UI") })
        // the navigation bar's one route is selected and labelled, the tabs sit above the list
        assertTrue(texts(root).containsAll(listOf("WA Tweaker", "Settings", "Information", "Theme", "System default")))
        click(root, "Information")
        assertTrue(waitFor { texts(root).any { it.startsWith("Installed version") } })
    }

    @Test
    fun settingsAreStoredInTheDataStoreAndTheBetaSwitchRestarts() {
        var activity = start()
        var root = activity.window.decorView
        assertTrue(waitFor { texts(root).contains("Theme") })
        // picking Dark in the theme list stores "3"
        click(root, "Theme")
        val dialogRoot = ShadowDialog.getLatestDialog().window!!.decorView
        click(dialogRoot, "Dark")
        val prefs = { runBlocking { activity.dataStore.data.first() } }
        assertTrue(waitFor { prefs()[stringPreferencesKey("appDarkMode")] == "3" })
        // the screen started again reads it back
        activity = start()
        root = activity.window.decorView
        assertTrue(waitFor { texts(root).contains("Dark") })
        // switching the beta UI off stores it and restarts through the splash into the old main screen
        click(root, "Enable Beta UI")
        assertTrue(waitFor { prefs()[booleanPreferencesKey("use_new_app_ui")] == false })
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity() != null })
        val restart: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(SplashScreenActivity::class.java.name, restart.component!!.className)
        assertEquals(false, PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("use_new_app_ui", true))
    }
}
