/*
 * Drives the third tweaks tab against a target data folder prepared by TweaksTestHost. It seeds an
 * emoji cache and an empty preferences file, then presses the tab's buttons and checks the files,
 * toasts and navigation each press leaves. The order of presses matters, because the second emoji
 * press and the second APK press depend on what the first press left behind.
 */
package app.bridator.ui

import android.os.Environment
import com.renvovik.watweaker.R
import com.renvovik.watweaker.fragment.TweaksTestHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ExtraToolsTest {

    // the Application starts Koin once per test: let the next test start it again
    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    @Test
    fun clearEmojiCopyApkAndForceEnglishDoWhatTheySay() {
        val dataDir = TweaksTestHost.installTargetApp()
        // the emoji folder holds its cached files
        val emoji = File(dataDir, "files/emoji").apply { mkdirs(); File(this, "recent").writeText("recent") }
        val lightPrefs = File(dataDir, "shared_prefs/com.whatsapp_preferences_light.xml")
        // The map starts empty, so the forced language entry checked later can only have been
        // written by the action.
        lightPrefs.writeText("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n</map>\n")
        val activity = TweaksTestHost.openTweaks()
        // Tab index 2 is cast to TweaksFragment2. Its view holds the buttons clicked below, and
        // each button is looked up by its label in upper case.
        val extra = TweaksTestHost.tab(activity, 2) as TweaksFragment2
        val view = extra.requireView()

        TweaksTestHost.clickText(view, activity.getString(R.string.remove_emoji_list).uppercase())
        assertFalse(emoji.exists())
        assertEquals(activity.getString(R.string.done), ShadowToast.getTextOfLatestToast())
        // nothing left to clear
        TweaksTestHost.clickText(view, activity.getString(R.string.remove_emoji_list).uppercase())
        assertEquals(activity.getString(R.string.no_recent_emoji), ShadowToast.getTextOfLatestToast())

        TweaksTestHost.clickText(view, activity.getString(R.string.btn_extract_wa_apk).uppercase())
        assertTrue(File(Environment.getExternalStorageDirectory(), "WATweaker/APK/WhatsApp_212418.apk").exists())
        // a second copy of the same version is reported, not thrown
        TweaksTestHost.clickText(view, activity.getString(R.string.btn_extract_wa_apk).uppercase())
        assertEquals(activity.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast())

        // The action is invoked directly, not through a click. The file is awaited with waitUntil
        // until the en_EN entry appears, and only then is the state flag checked.
        ForceLanguageAction(view, extra).invoke(true)
        TweaksTestHost.waitUntil { lightPrefs.readText().contains("<string name=\"forced_language\">en_EN</string>") }
        assertTrue(extra.forcedLanguageState.value)

        TweaksTestHost.clickText(view, activity.getString(R.string.wa_downgrade_button).uppercase())
        // The downgrade button only navigates, so the check is on the nav controller's current
        // destination.
        assertEquals(R.id.downgradeFragment, TweaksTestHost.navController(activity).currentDestination!!.id)
    }
}
