/*
 * Walks an emoji pack through its whole lifecycle. The pack list comes from a JSON file named by
 * the firebase.database.file property, and packs are downloaded from a local server and extracted
 * under WATweaker/Resources/<packName>. Enabling a pack goes through a dialog that saves it in the
 * watweaker_xposed prefs, and removal and restore go through the menu. Finally the test checks the
 * list after navigating away and back.
 */
package com.renvovik.watweaker.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import com.afollestad.materialdialogs.MaterialDialog
import com.renvovik.watweaker.R
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class XposedBridaTorFragmentTest {
    /** A pack archive as served: a zip whose first byte is altered (the app restores the 'P'). */
    private fun servedPack(): ByteArray {
        val out = ByteArrayOutputStream()
        ZipOutputStream(out).use { zip ->
            zip.putNextEntry(ZipEntry("emoji/")); zip.closeEntry()
            zip.putNextEntry(ZipEntry("emoji/1f600.png")); zip.write(byteArrayOf(1, 2, 3)); zip.closeEntry()
        }
        // Only the first byte is replaced, so the rest of the archive stays a valid zip once the
        // app puts the 'P' back.
        return out.toByteArray().also { it[0] = 'X'.code.toByte() }
    }

    @Test
    fun downloadInstallSelectRemoveAndRestoreAPack() {
        // Only /sun.zip is served, so Moon's download fails.
        val server = CustomizationsHost.serve(mapOf("/sun.zip" to servedPack()))
        val db = File.createTempFile("packs", ".json")
        db.writeText("""{"emoji_packs_v2":{"xposed":{
            "a":{"displayName":"Sun","downloadUrl":"$server/sun.zip","packName":"sun","previewUrl":"","updatedAt":"1"},
            "b":{"displayName":"Moon","downloadUrl":"$server/moon.zip","packName":"moon","previewUrl":"","updatedAt":"2"}}}}""")
        System.setProperty("firebase.database.file", db.path)
        val activity = CustomizationsHost.openCustomizations()
        CustomizationsHost.navHost(activity).navController.navigate(R.id.action_customizationsFragment_to_xposedBridaTorFragment)
        CustomizationsHost.idle()
        val packs = CustomizationsHost.shown(activity) as XposedBridaTorFragment
        // The list loads asynchronously, and exactly two entries are expected, one for each JSON
        // child.
        CustomizationsHost.waitFor("the pack list") { packs.bridaTor.size == 2 }
        assertEquals(listOf("Sun", "Moon"), packs.bridaTor.map { it.displayName })
        val resources = File(Environment.getExternalStorageDirectory(), "WATweaker/Resources")

        // Moon's file is missing on the server: nothing is extracted
        EmojiPackDownloadAction(activity, packs, packs.bridaTor[1]).invoke()
        // The wait ends once the latest dialog exists and is no longer showing, because the elvis
        // true treats a missing dialog as still waiting.
        CustomizationsHost.waitFor("the failed download") { !(ShadowDialog.getLatestDialog()?.isShowing ?: true) }
        assertFalse(File(resources, "moon").exists())

        EmojiPackDownloadAction(activity, packs, packs.bridaTor[0]).invoke()
        // A successful extraction shows an AlertDialog that offers to enable the pack.
        CustomizationsHost.waitFor("the enable dialog") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertTrue(File(resources, "sun/emoji/1f600.png").exists())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        CustomizationsHost.idle()
        val prefs = activity.getSharedPreferences("watweaker_xposed", Context.MODE_PRIVATE)
        // Enabling stores the packName, not the displayName, under the key "emoji".
        assertEquals("sun", prefs.getString("emoji", null))

        packs.onMenuItemSelected(RoboMenuItem(R.id.removeEmojiPack))
        CustomizationsHost.idle()
        // Picks the first entry in the removal list, which the next assertion shows to be sun.
        CustomizationsHost.clickItem((ShadowDialog.getLatestDialog() as MaterialDialog).view, 0)
        assertFalse(File(resources, "sun").exists())

        packs.onMenuItemSelected(RoboMenuItem(R.id.restoreDefaultPack))
        // Restore writes "default" at once, with no dialog and no idle needed.
        assertEquals("default", prefs.getString("emoji", null))

        // back on the screen after another one, each pack is listed once
        CustomizationsHost.navHost(activity).navController.navigate(R.id.creditsFragment)
        CustomizationsHost.idle()
        CustomizationsHost.navHost(activity).navController.popBackStack()
        CustomizationsHost.idle()
        // The captured instance still holds exactly the two packs after the round trip, so
        // reloading replaces the list instead of appending to it.
        assertEquals(listOf("Sun", "Moon"), packs.bridaTor.map { it.displayName })
    }
}
