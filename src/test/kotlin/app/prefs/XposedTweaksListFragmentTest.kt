/*
 * Uses the second tweaks tab, XposedTweaksListFragment, and the preference screens it opens,
 * checking that each switch, backup, restore and hook lands in the watweaker_xposed preferences.
 * The first test walks one path through the module switch, the chat screen, backup, restore and
 * the others screen, so each step depends on the ones before it. The second test turns on forced
 * stickers, then starts the module through XposedHost and calls the hooked methods.
 */
package app.prefs

import android.content.Context
import android.content.DialogInterface
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.renvovik.watweaker.R
import com.renvovik.watweaker.fragment.CustomizationsHost
import com.renvovik.watweaker.fragment.TweaksTestHost
import com.renvovik.watweaker.xposedmodule.XposedHost
import com.whatsapp.stickers.WebpInfo
import de.robv.android.xposed.XposedBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class XposedTweaksListFragmentTest {

    // the Application starts Koin once per test: let the next test start it again
    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    /**
     * Presses OK on the latest AlertDialog and runs pending work, for actions that ask for
     * confirmation first.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TweaksTestHost.idle()
    }

    @Test
    fun moduleSwitchTweakScreenBackupAndRestoreUseWatweakerXposed() {
        TweaksTestHost.installTargetApp()
        // The WATweaker folder on external storage is created up front, because the backup file is
        // expected there.
        File(Environment.getExternalStorageDirectory(), "WATweaker").mkdirs()
        val activity = TweaksTestHost.openTweaks()
        val prefs = activity.getSharedPreferences("watweaker_xposed", Context.MODE_PRIVATE)
        val xposed = TweaksTestHost.tab(activity, 1) as XposedTweaksListFragment

        xposed.binding!!.moduleSwitch.performClick()
        // The default passed is true, so this fails unless false was actually stored.
        assertFalse(prefs.getBoolean("enable_module", true))

        xposed.binding!!.chatTweaksButton.performClick()
        TweaksTestHost.idle()
        assertEquals(R.id.chatTweaksFragment, TweaksTestHost.navController(activity).currentDestination!!.id)
        val chat = CustomizationsHost.shown(activity) as PreferenceFragmentCompat
        chat.findPreference<SwitchPreferenceCompat>("show_contact_about_in_chat")!!.performClick()
        assertTrue(prefs.getBoolean("show_contact_about_in_chat", false))
        // a colour dialog closed with OK and no pick leaves the colour as it was
        prefs.edit().putInt("contact_about_text_color", 0xFF123456.toInt()).commit()
        chat.findPreference<androidx.preference.Preference>("contact_about_text_color")!!.performClick()
        TweaksTestHost.idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        TweaksTestHost.idle()
        assertEquals(0xFF123456.toInt(), prefs.getInt("contact_about_text_color", 0))

        TweaksTestHost.navController(activity).popBackStack()
        TweaksTestHost.idle()
        // After popBackStack the tab is looked up again rather than reusing the earlier fragment.
        val list = TweaksTestHost.tab(activity, 1) as XposedTweaksListFragment
        list.binding!!.backupButton.performClick()
        confirm()
        assertTrue(File(Environment.getExternalStorageDirectory(), "WATweaker/backup_xposed_settings").exists())

        // The value is cleared after the backup, so only the restore can bring the true value
        // back.
        prefs.edit().putBoolean("show_contact_about_in_chat", false).commit()
        list.binding!!.restoreButton.performClick()
        confirm()
        assertTrue(prefs.getBoolean("show_contact_about_in_chat", false))

        // the group limit option set on the others screen is still set when the screen opens again
        prefs.edit().putInt("wa_version_minor", 20).commit()
        // Looks the tab up on each call, since the fragment holding the button can change after
        // navigating away and back.
        fun openOthers() = (TweaksTestHost.tab(activity, 1) as XposedTweaksListFragment).binding!!.othersTweaksButton.performClick().also { TweaksTestHost.idle() }
        openOthers()
        (CustomizationsHost.shown(activity) as PreferenceFragmentCompat).findPreference<SwitchPreferenceCompat>("remove_group_limit")!!.performClick()
        confirm()
        TweaksTestHost.navController(activity).popBackStack()
        TweaksTestHost.idle()
        openOthers()
        assertTrue(prefs.getBoolean("remove_group_limit", false))
    }

    @Test
    fun forceStickerSwitchTurnsOnTheModulesStickerHook() {
        TweaksTestHost.installTargetApp()
        val activity = TweaksTestHost.openTweaks()
        (TweaksTestHost.tab(activity, 1) as XposedTweaksListFragment).binding!!.chatTweaksButton.performClick()
        TweaksTestHost.idle()
        (CustomizationsHost.shown(activity) as PreferenceFragmentCompat).findPreference<SwitchPreferenceCompat>("forced_stickers")!!.performClick()
        confirm()

        // XposedHost starts the module only after the switch is stored. The hooked methods are
        // then called through XposedBridge.callHooked.
        XposedHost.start()
        val info = XposedBridge.callHooked(XposedHost.webpInfo, null, 1, 100, 100, 0, 0L) as WebpInfo
        // The hooked method turns the 100 by 100 input into 512 by 512.
        assertEquals(512 to 512, info.width to info.height)
        // The hooked sticker check returns null for this file.
        assertNull(XposedBridge.callHooked(XposedHost.stickerCheck, X.`2XU`(), File("s.webp"), true, "s"))
    }
}
