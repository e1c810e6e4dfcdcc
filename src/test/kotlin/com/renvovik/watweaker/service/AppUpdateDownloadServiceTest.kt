/*
 * Tests the update download service through its retry path. A local HttpServer serves a 20000-byte
 * APK in full at /update.apk, and at /cut.apk it announces the full length but sends only 100
 * bytes before closing. Any other path gets the server's 404. retry sends the retry broadcast,
 * takes the service start it caused, runs that service, then polls notification 1201 until it
 * shows the done or failed text. The test then checks the saved file and that a failed download
 * leaves no file behind.
 */
package com.renvovik.watweaker.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.renvovik.watweaker.R
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class AppUpdateDownloadServiceTest {
    // the Application starts Koin for each test; Koin's context outlives it
    @After
    fun stopKoinAfter() = stopKoin()

    /**
     * Each byte is its index wrapped to a byte, so a shifted or partly written file fails
     * contentEquals.
     */
    private val apk = ByteArray(20000) { it.toByte() }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/update.apk") { ex -> ex.sendResponseHeaders(200, apk.size.toLong()); ex.responseBody.use { it.write(apk) } }
        // the connection drops after the first bytes
        createContext("/cut.apk") { ex -> ex.sendResponseHeaders(200, apk.size.toLong()); ex.responseBody.write(apk, 0, 100); ex.responseBody.flush(); ex.close() }
        start()
    }

    @After
    fun stop() = server.stop(0)

    /** The retry broadcast starts the service; it runs here with the intent the receiver sent. */
    private fun retry(url: String): Notification {
        val app = RuntimeEnvironment.getApplication()
        // The broadcast is limited to the app's package and carries the URL, the version and the
        // expected size.
        app.sendBroadcast(Intent("com.renvovik.watweaker.action.RETRY_UPDATE_DOWNLOAD").setPackage(app.packageName)
            .putExtra("extra_download_url", url).putExtra("extra_version", "1.7.7").putExtra("extra_file_size_bytes", apk.size.toLong()))
        shadowOf(Looper.getMainLooper()).idle()
        // Robolectric records startService calls instead of running them, so the recorded intent
        // is replayed through buildService to run the service with the receiver's extras.
        val started = shadowOf(app).nextStartedService
        assertNotNull(started)
        Robolectric.buildService(AppUpdateDownloadService::class.java, started).create().startCommand(0, 1)
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Polls up to 100 rounds of 50 ms, about 5 s in all. Any text other than done or failed on
        // notification 1201 is skipped.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            val n = shadowOf(nm).getNotification(1201)
            if (n != null && n.extras.getString(Notification.EXTRA_TEXT) in listOf(app.getString(R.string.update_download_done), app.getString(R.string.update_download_failed))) return n
            Thread.sleep(50)
        }
        throw AssertionError("no result notification")
    }

    @Test
    fun retryBroadcastDownloadsTheUpdateOrReportsTheFailure() {
        val app = RuntimeEnvironment.getApplication()
        val done = retry("http://127.0.0.1:${server.address.port}/update.apk")
        assertEquals(app.getString(R.string.update_download_done), done.extras.getString(Notification.EXTRA_TEXT))
        // The finished file sits in the app's external Downloads folder under the name update.apk
        // and must match the served bytes exactly.
        val file = File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "update.apk")
        assertTrue(file.readBytes().contentEquals(apk))

        // /missing.apk matches neither context, so the server answers 404 and the service must
        // report failure.
        val failed = retry("http://127.0.0.1:${server.address.port}/missing.apk")
        assertEquals(app.getString(R.string.update_download_failed), failed.extras.getString(Notification.EXTRA_TEXT))

        val cut = retry("http://127.0.0.1:${server.address.port}/cut.apk")
        assertEquals(app.getString(R.string.update_download_failed), cut.extras.getString(Notification.EXTRA_TEXT))
        // The cut response failed partway, and no file named cut.apk may remain.
        assertFalse(File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "cut.apk").exists())
    }
}
