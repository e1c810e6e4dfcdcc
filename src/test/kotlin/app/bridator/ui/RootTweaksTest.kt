/*
 * Exercises the root tweaks tab against a server properties file prepared in the target's data
 * folder. A switch turned on must rewrite the stored value, keep the file and its folders closed
 * to other users, and read back as checked when the tab opens again. The file also covers a failed
 * copy and the case where no target app is installed. rootTab waits until the first page's
 * fragment has an adapter, and firstSwitch lays out the list so the first row's holder exists.
 */
package app.bridator.ui

import androidx.recyclerview.widget.RecyclerView
import app.adapters.TweakListAdapter
import com.google.android.material.button.MaterialButtonToggleGroup
import com.renvovik.watweaker.R
import com.renvovik.watweaker.activity.MainActivity
import com.renvovik.watweaker.fragment.CustomizationsHost
import com.renvovik.watweaker.fragment.TweaksTestHost
import com.renvovik.watweaker.utils.SummaryMaterialSwitch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files
import java.nio.file.attribute.PosixFilePermission

@RunWith(RobolectricTestRunner::class)
class RootTweaksTest {

    // the Application starts Koin once per test: let the next test start it again
    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    private fun rootTab(activity: MainActivity): TweaksFragment {
        val host = CustomizationsHost.shown(activity)
        lateinit var tab: TweaksFragment
        // ViewPager2 tags its pages "f" plus the item id, so f0 is the first page. The let runs
        // only once the adapter is non-null and then returns Unit. Until then the condition stays
        // false and tab stays unset.
        TweaksTestHost.waitUntil {
            (host.childFragmentManager.findFragmentByTag("f0") as? TweaksFragment)?.adapter?.let { tab = host.childFragmentManager.findFragmentByTag("f0") as TweaksFragment } != null
        }
        return tab
    }

    private fun firstSwitch(tab: TweaksFragment): SummaryMaterialSwitch {
        val recycler = tab.binding!!.container as RecyclerView
        // Without a measure and layout pass the list binds no rows, and
        // findViewHolderForAdapterPosition returns null. A size of 1080 by 1920 leaves room for
        // the first row.
        recycler.measure(1080, 1920)
        recycler.layout(0, 0, 1080, 1920)
        val holder = recycler.findViewHolderForAdapterPosition(0) as TweakListAdapter.TweakViewHolder
        return holder.binding.child as SummaryMaterialSwitch
    }

    @Test
    fun rootTweakSwitchedOnIsWrittenThroughTheShellAndReadsBackChecked() {
        val dataDir = TweaksTestHost.installTargetApp()
        val serverProps = File(dataDir, "shared_prefs/server_prop_preferences.xml")
        serverProps.writeText("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n" +
                "    <int name=\"image_max_edge\" value=\"1600\" />\n    <int name=\"gif_provider\" value=\"1\" />\n</map>\n")
        val activity = TweaksTestHost.openTweaks()

        val tab = rootTab(activity)
        // the stored gif provider (1) checks the Giphy button
        TweaksTestHost.waitUntil { (tab.binding!!.toggleGroup as MaterialButtonToggleGroup).checkedButtonId != -1 }
        assertEquals(R.id.giphy_gif_provider, (tab.binding!!.toggleGroup as MaterialButtonToggleGroup).checkedButtonId)

        val photoQuality = firstSwitch(tab)
        assertFalse(photoQuality.getSwitch().isChecked)
        photoQuality.getSwitch().isChecked = true
        // Turning the switch on replaces the stored 1600 with 8000 in the target's file.
        TweaksTestHost.waitUntil { serverProps.readText().contains("<int name=\"image_max_edge\" value=\"8000\" />") }
        // the write goes through a copy: WhatsApp's file and folders stay closed to other apps
        for (f in listOf(serverProps, serverProps.parentFile, dataDir)) {
            // Others may keep execute, which lets folders be passed through, but they may hold no
            // read or write bit.
            val others = Files.getPosixFilePermissions(f.toPath()).filter { it.name.startsWith("OTHERS_") && it != PosixFilePermission.OTHERS_EXECUTE }
            assertEquals("$f", emptyList<PosixFilePermission>(), others)
        }

        // opened again, the tab reads the stored value back as checked
        TweaksTestHost.navController(activity).navigate(R.id.tweaksFragment)
        TweaksTestHost.idle()
        assertTrue(firstSwitch(rootTab(activity)).getSwitch().isChecked)
    }

    @Test
    fun aFailedCopyOfTheTargetsPrefsShowsTheErrorAndWritesNoEarlierCopyBack() {
        val dataDir = TweaksTestHost.installTargetApp()
        val serverProps = File(dataDir, "shared_prefs/server_prop_preferences.xml")
        serverProps.writeText("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n    <int name=\"image_max_edge\" value=\"1600\" />\n</map>\n")
        val activity = TweaksTestHost.openTweaks()
        val photoQuality = firstSwitch(rootTab(activity))
        // the first tap leaves this app an earlier copy of the file
        photoQuality.getSwitch().isChecked = true
        TweaksTestHost.waitUntil { serverProps.readText().contains("value=\"8000\"") }

        // With the target's file gone, turning the switch off cannot copy it. The toast must be
        // the error and the file must stay absent.
        serverProps.delete()
        val failed = activity.getString(R.string.something_wrong)
        photoQuality.getSwitch().isChecked = false
        TweaksTestHost.waitUntil { ShadowToast.getTextOfLatestToast() == failed }
        assertFalse(serverProps.exists())
    }

    @Test
    fun withoutTheTargetAppTheScreensOpenWithNothingToTweak() {
        // installTargetApp is not called, so there is no data folder. The first tab has no
        // adapter, and the third tab's lazy data folder value is null.
        val activity = TweaksTestHost.openTweaks()
        assertEquals(R.id.tweaksFragment, TweaksTestHost.navController(activity).currentDestination!!.id)
        assertNull((TweaksTestHost.tab(activity, 0) as TweaksFragment).adapter)
        assertNull((TweaksTestHost.tab(activity, 2) as TweaksFragment2).dataDirLazy.value)
    }
}
