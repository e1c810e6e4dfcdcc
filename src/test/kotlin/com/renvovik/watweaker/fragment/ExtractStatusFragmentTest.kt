/*
 * Exercises the status list from the Tweaks tab. A file placed in the target app's status folder
 * is listed by its name, and tapping the name opens a dialog. The positive button exports the file
 * under WATweaker/WAStatuses, and the negative button shares it. The main looper is idled after
 * each dialog click so that the export's callbacks run before the files or the started activity
 * are checked.
 */
package com.renvovik.watweaker.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Environment
import androidx.appcompat.app.AlertDialog
import com.renvovik.watweaker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ExtractStatusFragmentTest {

    // the Application starts Koin once per test: let the next test start it again
    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    @Test
    fun statusListExportsAndSharesAFile() {
        TweaksTestHost.installTargetApp()
        val statuses = File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses").apply { mkdirs() }
        File(statuses, "a.jpg").writeText("jpg")
        File(Environment.getExternalStorageDirectory(), "WATweaker/WAStatuses").mkdirs()
        val activity = TweaksTestHost.openTweaks()
        TweaksTestHost.clickText(TweaksTestHost.tab(activity, 2).requireView(), activity.getString(R.string.extract_status_button).uppercase())
        val fragment = CustomizationsHost.shown(activity) as ExtractStatusFragment

        TweaksTestHost.clickText(fragment.requireView(), "a.jpg")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TweaksTestHost.idle()
        assertTrue(File(Environment.getExternalStorageDirectory(), "WATweaker/WAStatuses/a.jpg").exists())
        // exported again, the earlier copy is replaced and the export reported done
        File(statuses, "a.jpg").writeText("jpg2")
        TweaksTestHost.clickText(fragment.requireView(), "a.jpg")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TweaksTestHost.idle()
        // This compares contents, not just existence, so it proves the second export replaced the
        // first copy rather than leaving it in place.
        assertEquals("jpg2", File(Environment.getExternalStorageDirectory(), "WATweaker/WAStatuses/a.jpg").readText())

        TweaksTestHost.clickText(fragment.requireView(), "a.jpg")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        TweaksTestHost.idle()
        // Sharing starts a chooser, and the actual send intent travels inside it as EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        // A single .jpg still goes out as ACTION_SEND_MULTIPLE, with type "image/jpg" and exactly
        // one stream entry.
        assertEquals("image/jpg", share.type)
        // the file goes out through the app's FileProvider, not as a file:// address
        assertEquals("content", share.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.single().scheme)
    }
}
