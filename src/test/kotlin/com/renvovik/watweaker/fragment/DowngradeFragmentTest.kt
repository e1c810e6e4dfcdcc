package com.renvovik.watweaker.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.renvovik.watweaker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class DowngradeFragmentTest {

    // the Application starts Koin once per test: let the next test start it again
    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    @Test
    fun pickedApkShowsItsLabelAndVersionAndInstallRunsThroughTheShell() {
        TweaksTestHost.installTargetApp()
        val activity = TweaksTestHost.openTweaks()
        TweaksTestHost.clickText(TweaksTestHost.tab(activity, 2).requireView(), activity.getString(R.string.wa_downgrade_button).uppercase())
        val fragment = CustomizationsHost.shown(activity) as DowngradeFragment
        val folder = Files.createTempDirectory("picked").toFile()
        fun pick(file: File) {
            TweaksTestHost.clickText(fragment.requireView(), activity.getString(R.string.btn_choose_apk))
            val request = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.action)
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
            TweaksTestHost.idle()
        }

        // a file that is no APK leaves the placeholders and the downgrade button off
        pick(File(folder, "notes.apk").apply { writeText("not an archive") })
        assertEquals(activity.getString(R.string.nd), fragment.appName.value)
        assertFalse(fragment.apkReady.value)

        val apk = File("src/test/resources/downgrade/old.apk").copyTo(File(folder, "old.apk"))
        pick(apk)
        assertEquals("WhatsApp", fragment.appName.value)
        assertEquals("2.21.10", fragment.appVersion.value)
        assertTrue(fragment.apkReady.value)

        // no ad is loaded offline, so the install starts at once; this machine has no pm, so the shell fails
        TweaksTestHost.clickText(fragment.requireView(), activity.getString(R.string.downgrade_btn))
        TweaksTestHost.waitUntil { !fragment.installing.value }
        assertEquals(apk.path, fragment.apkPath)
        assertFalse(fragment.completed.value)
        assertEquals(activity.getString(R.string.something_wrong), ShadowToast.getTextOfLatestToast())

        // a later pick that is no APK takes back the earlier one: nothing is left to install
        pick(File(folder, "notes.apk"))
        assertFalse(fragment.apkReady.value)
        assertEquals(activity.getString(R.string.nd), fragment.appName.value)
    }
}
