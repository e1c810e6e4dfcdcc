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

@RunWith(RobolectricTestRunner::class)
class ZipExtractTaskTest {
    @Test
    fun extractsInsideThePackFolderOnlyAndAsksToEnable() {
        val dir = Files.createTempDirectory("pack").toFile()
        val zip = File(dir, "pack.zip")
        ZipOutputStream(zip.outputStream()).use { z ->
            for (name in listOf("a/", "a/b.png", "c.png", "../escape.png", "a/../../up.png")) {
                z.putNextEntry(ZipEntry(name)); if (!name.endsWith("/")) z.write(7); z.closeEntry()
            }
        }
        val out = File(dir, "Resources/pk/")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        ZipExtractTask(activity, "pk", "Pack", zip.path, out.path + "/").execute()
        CustomizationsHost.waitFor("the enable dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }

        assertEquals(listOf(7), File(out, "a/b.png").readBytes().map { it.toInt() })
        assertTrue(File(out, "c.png").exists())
        assertFalse(File(dir, "Resources/escape.png").exists())
        assertFalse(File(dir, "Resources/up.png").exists())
        assertFalse(zip.exists())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        CustomizationsHost.idle()
        assertEquals("pk", activity.getSharedPreferences("watweaker_xposed", 0).getString("emoji", null))
    }
}
