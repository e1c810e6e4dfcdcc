/*
 * Opens the cleaner from the Extra page of Tweaks and presses two clear buttons. The images
 * folder, holding one file, must disappear, and the videos folder, which never existed, must still
 * count as cleared. Before each press ShadowToast is reset, and the test waits for a new toast,
 * which is the only sign that the background deletion has finished.
 */
package com.renvovik.watweaker.fragment

import android.os.Environment
import com.renvovik.watweaker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class WACleanerFragmentTest {

    // the Application starts Koin once per test: let the next test start it again
    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    @Test
    fun eachCleanerButtonEmptiesItsFolderAndReportsDone() {
        TweaksTestHost.installTargetApp()
        val media = File(Environment.getExternalStorageDirectory(), "WhatsApp/Media")
        val images = File(media, "WhatsApp Images").apply { mkdirs(); File(this, "IMG-1.jpg").writeText("x") }
        val activity = TweaksTestHost.openTweaks()
        val extra = TweaksTestHost.tab(activity, 2)
        // Matched in capitals because clickText compares the exact Compose text.
        TweaksTestHost.clickText(extra.requireView(), activity.getString(R.string.btn_whatsapp_cleaner).uppercase())
        // This confirms navigation reached the cleaner before its buttons are looked up by id.
        assertEquals(R.id.WACleanerFragment, TweaksTestHost.navController(activity).currentDestination!!.id)

        val cleaner = CustomizationsHost.shown(activity)
        // the deletion runs off the main thread; its result comes back as a toast
        ShadowToast.reset()
        cleaner.requireView().findViewById<android.view.View>(R.id.clear_images_button).performClick()
        // waitUntil idles the main looper each round so a toast posted from the worker can appear,
        // and it fails after 15 s.
        TweaksTestHost.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        // The folder itself is removed, not just emptied.
        assertFalse(images.exists())
        assertEquals(activity.getString(R.string.done), ShadowToast.getTextOfLatestToast())

        // an already empty (absent) folder counts as cleared too
        ShadowToast.reset()
        cleaner.requireView().findViewById<android.view.View>(R.id.clear_videos_button).performClick()
        TweaksTestHost.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.done), ShadowToast.getTextOfLatestToast())
    }
}
