/*
 * Builds small archives in a temp folder and runs ZipExtractTask on them with a bare activity,
 * then waits for the dialog or toast the task ends with. A good archive must be unpacked only into
 * the pack folder and then deleted, followed by a dialog whose OK stores the pack id under emoji.
 * A missing or damaged archive must give the error toast, show no dialog and keep the file.
 */
package app.core

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.renvovik.watweaker.fragment.CustomizationsHost
import java.io.File
import java.nio.file.Files
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.renvovik.watweaker.R

@RunWith(RobolectricTestRunner::class)
class ZipExtractTaskTest {
    @Test
    fun extractsInsideThePackFolderOnlyAndAsksToEnable() {
        val dir = Files.createTempDirectory("pack").toFile()
        val zip = File(dir, "pack.zip")
        ZipOutputStream(zip.outputStream()).use { z ->
            // "n/o/p.png" comes without entries for its folders
            for (name in listOf("a/", "a/b.png", "c.png", "n/o/p.png", "../escape.png", "a/../../up.png")) {
                // Every file entry holds the single byte 7, which is checked on a/b.png below.
                // Folder entries stay empty.
                z.putNextEntry(ZipEntry(name)); if (!name.endsWith("/")) z.write(7); z.closeEntry()
            }
        }
        // With this target, ../escape.png would resolve to Resources/escape.png and a/../../up.png
        // to Resources/up.png, both outside pk. The asserts below check that neither was written.
        val out = File(dir, "Resources/pk/")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        ZipExtractTask(activity, "pk", "Pack", zip.path, out.path + "/").execute()
        CustomizationsHost.waitFor("the enable dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }

        assertEquals(listOf(7), File(out, "a/b.png").readBytes().map { it.toInt() })
        assertTrue(File(out, "c.png").exists())
        assertTrue(File(out, "n/o/p.png").exists())
        assertFalse(File(dir, "Resources/escape.png").exists())
        assertFalse(File(dir, "Resources/up.png").exists())
        assertFalse(zip.exists())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        CustomizationsHost.idle()
        assertEquals("pk", activity.getSharedPreferences("watweaker_xposed", 0).getString("emoji", null))
    }

    @Test
    fun aMissingOrDamagedArchiveIsReportedAndNotOffered() {
        val dir = Files.createTempDirectory("pack").toFile()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val failed = activity.getString(R.string.something_wrong)

        ZipExtractTask(activity, "pk", "Pack", File(dir, "none.zip").path, File(dir, "out").path + "/").execute()
        CustomizationsHost.waitFor("the error") { ShadowToast.getTextOfLatestToast() == failed }

        // the archive opens, but the data of its entry is damaged
        ShadowToast.reset()
        val zip = File(dir, "pack.zip")
        ZipOutputStream(zip.outputStream()).use { z -> z.putNextEntry(ZipEntry("c.png")); z.write(ByteArray(4000) { (it % 7).toByte() }); z.closeEntry() }
        // A local entry starts with a 30-byte fixed header, followed here by the 5-byte name
        // c.png. The 20 bytes from offset 40 therefore fall past both and are overwritten with
        // 0x55.
        zip.writeBytes(zip.readBytes().also { for (i in 40 until 60) it[i] = 0x55 })
        ZipExtractTask(activity, "pk", "Pack", zip.path, File(dir, "out").path + "/").execute()
        CustomizationsHost.waitFor("the error") { ShadowToast.getTextOfLatestToast() == failed }
        assertFalse(ShadowDialog.getShownDialogs().any { it is AlertDialog && it.isShowing })
        // A failed extraction leaves the archive in place, unlike the successful run above.
        assertTrue(zip.exists())
    }
}
