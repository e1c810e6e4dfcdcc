/*
 * Opens the customizations screen and finds the single XposedSettingsFragment. It checks that the
 * toolbar colour dialog stores its pick as an int in the watweaker_xposed preferences, and that
 * confirming without a pick leaves any stored value alone.
 */
package app.bridator.ui

import android.content.Context
import android.graphics.Color
import androidx.preference.Preference
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.renvovik.watweaker.fragment.CustomizationsHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class XposedSettingsFragmentTest {
    @Test
    fun pickedToolbarColourLandsInTheModulePreferences() {
        val activity = CustomizationsHost.openCustomizations()
        val xposed = CustomizationsHost.shown(activity).childFragmentManager.fragments
            .filterIsInstance<XposedSettingsFragment>().single()

        xposed.findPreference<Preference>("toolbar_color")!!.performClick()
        CustomizationsHost.idle()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // Index 2 is the third item in the dialog's view, and its colour is the one asserted
        // below.
        CustomizationsHost.clickItem(dialog.view, 2)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        CustomizationsHost.idle()

        val prefs = activity.getSharedPreferences("watweaker_xposed", Context.MODE_PRIVATE)
        assertEquals(Color.parseColor("#9C27B0"), prefs.getInt("toolbar_color", 0))

        // OK with no new pick keeps the stored colour, one outside the palette too
        prefs.edit().putInt("toolbar_color", 0xFF123456.toInt()).commit()
        xposed.findPreference<Preference>("toolbar_color")!!.performClick()
        CustomizationsHost.idle()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        CustomizationsHost.idle()
        assertEquals(0xFF123456.toInt(), prefs.getInt("toolbar_color", 0))
    }
}
