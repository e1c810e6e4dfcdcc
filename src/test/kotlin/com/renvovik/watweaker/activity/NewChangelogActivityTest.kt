/*
 * Opens NewChangelogActivity for version 1.7.7 and checks three things: the changelog list fills,
 * the button enqueues the update download, and the finished download is offered for install
 * through a content URI.
 */
package com.renvovik.watweaker.activity

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import it.gmariotti.changelibs.library.view.ChangeLogRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.renvovik.watweaker.R

@RunWith(RobolectricTestRunner::class)
class NewChangelogActivityTest {
    // the Application starts Koin for each test; Koin's context outlives it
    @After
    fun stopKoinAfter() {
        stopKoin()
        System.clearProperty("update_download_url")
    }

    @Test
    fun changelogListsVersionsAndTheButtonEnqueuesTheUpdate() {
        val intent = Intent().putExtra("version", "1.7.7")
        val controller = Robolectric.buildActivity(NewChangelogActivity::class.java, intent).setup()
        val activity = controller.get()
        // The property is set after setup yet still used by the request, so the address is read
        // when the button is pressed.
        System.setProperty("update_download_url", "http://127.0.0.1:1/update.apk")
        val list = activity.findViewById<ChangeLogRecyclerView>(R.id.changelog_view)
        assertTrue(list.adapter!!.itemCount > 0)

        activity.binding.fab.performClick()
        val manager = activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = shadowOf(manager).getRequest(activity.downloadId)
        assertEquals("http://127.0.0.1:1/update.apk", shadowOf(request).uri.toString())
        // The title ends with the version passed in the intent.
        assertTrue(shadowOf(request).title.toString().endsWith("1.7.7"))

        // the finished download is installed through the app's FileProvider, not a file:// address
        activity.receiver.onReceive(activity, Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra("extra_download_id", activity.downloadId))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        activity.findViewById<android.view.View>(com.google.android.material.R.id.snackbar_action).performClick()
        val install = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("content", install.data!!.scheme)
        // The read grant lets the installer open the content URI the activity hands it.
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }
}
