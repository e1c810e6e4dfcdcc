/*
 * Drives the avatar extractor from start to end under Robolectric. It installs a target app whose
 * cache holds a profile-picture folder, then opens the extractor from the Extra page of the Tweaks
 * tab. The test waits for the cache listing and checks which files it shows. It then taps extract
 * and checks that the picture was copied to shared storage.
 */
package com.renvovik.watweaker.fragment

import android.os.Environment
import com.renvovik.watweaker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ExtractAvatarFragmentTest {

    // the Application starts Koin once per test: let the next test start it again
    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    @Test
    fun rootCommandOpensTheCacheAndExtractCopiesAPicture() {
        val dataDir = TweaksTestHost.installTargetApp()
        val pictures = File(dataDir, "cache/Profile Pictures").apply { mkdirs() }
        File(pictures, "391234567890@s.whatsapp.net.j").writeText("jpg")
        // the user's own picture is left out of the list
        File(pictures, "me.jpg").writeText("own")
        val activity = TweaksTestHost.openTweaks()
        // The button is matched by its label in capitals, because clickText compares the exact
        // Compose text.
        TweaksTestHost.clickText(TweaksTestHost.tab(activity, 2).requireView(), activity.getString(R.string.extract_avatar_button).uppercase())
        val fragment = CustomizationsHost.shown(activity) as ExtractAvatarFragment
        // The listing runs as a background shell job, and waitUntil pumps the main looper until
        // hasAvatarCopy turns false.
        TweaksTestHost.waitUntil { !fragment.hasAvatarCopy.value }
        assertEquals(listOf("391234567890@s.whatsapp.net.j"), fragment.listAvatarFiles(fragment.binding!!).map { it.name })

        TweaksTestHost.clickText(fragment.requireView(), activity.getString(R.string.extract_avatar))
        // The copy keeps the cached name, ".j" included, and gets ".jpg" added to it.
        val copy = File(Environment.getExternalStorageDirectory(), "WATweaker/WAProfilePictures/391234567890@s.whatsapp.net.j.jpg")
        assertEquals("jpg", copy.readText())
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("/WATweaker/WAProfilePictures/"))
    }
}
