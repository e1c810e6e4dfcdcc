/*
 * Runs EmojiPackInstallAction twice for the same pack against a fragment given a test
 * SharedPreferences file. With no pack folder on external storage, the dialog asks to download,
 * and confirming stores nothing. Once the folder exists, the dialog offers to enable the pack, and
 * confirming stores the pack name under emoji.
 */
package com.renvovik.watweaker.fragment

import android.app.Activity
import android.content.DialogInterface
import android.os.Environment
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.renvovik.watweaker.R
import com.renvovik.watweaker.model.EmojiPack
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class EmojiPackInstallActionTest {
    @Test
    fun onlyADownloadedPackCanBeSelected() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val prefs = activity.getSharedPreferences("watweaker_xposed", 0)
        // Only preferences is set on the fragment, which is never attached to an activity, so the
        // action is exercised through the preferences alone.
        val fragment = XposedBridaTorFragment().apply { preferences = prefs }
        val pack = EmojiPack(displayName = "Sun", packName = "sun")

        EmojiPackInstallAction(activity, fragment, pack).invoke()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.download_emoji_pack), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        CustomizationsHost.idle()
        assertNull(prefs.getString("emoji", null))

        // Creating the empty folder is all it takes for the second run to offer enabling instead
        // of downloading.
        File(Environment.getExternalStorageDirectory(), "WATweaker/Resources/sun").mkdirs()
        EmojiPackInstallAction(activity, fragment, pack).invoke()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.enable_emoji_pack), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        CustomizationsHost.idle()
        assertEquals("sun", prefs.getString("emoji", null))
    }
}
