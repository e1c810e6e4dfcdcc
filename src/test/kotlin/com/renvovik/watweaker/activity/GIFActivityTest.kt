/*
 * Runs a local HTTP server that stands in for the GIF service and shares links to GIFActivity
 * through ACTION_SEND, with the gif_service_host property pointing at the server. A known tweet
 * must lead to exactly one DownloadManager request for the returned video address. An unknown or
 * unreadable tweet must lead to the error toast. waitFor runs the main looper between checks so
 * the activity's callbacks can post.
 */
package com.renvovik.watweaker.activity

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.renvovik.watweaker.R
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class GIFActivityTest {
    // the GIF service's page: tweet 123 has a video, 777 an empty answer (the tweet page is read instead), others are unknown
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/app/android/gif.php") { ex ->
            val body = "http://127.0.0.1:${address.port}/video/123.mp4".toByteArray()
            if (ex.requestURI.query == "tweet_code=123") {
                ex.sendResponseHeaders(200, body.size.toLong()); ex.responseBody.use { it.write(body) }
            } else if (ex.requestURI.query == "tweet_code=777") {
                // A length of -1 tells HttpServer there is no body, so the answer is empty.
                ex.sendResponseHeaders(200, -1); ex.close()
            } else {
                ex.sendResponseHeaders(404, -1); ex.close()
            }
        }
        start()
    }

    @After
    fun stop() {
        server.stop(0)
        System.clearProperty("gif_service_host")
        stopKoin()
    }

    private fun share(link: String): GIFActivity {
        // The property is set before each activity is built and cleared in stop, so later tests do
        // not see it.
        System.setProperty("gif_service_host", "http://127.0.0.1:${server.address.port}")
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        return Robolectric.buildActivity(GIFActivity::class.java, intent).setup().get()
    }

    private fun waitFor(check: () -> Boolean) {
        // Waits at most 200 rounds of 25 ms, about 5 seconds, then returns without failing. The
        // asserts after each wait are what fail the test.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun sharedLinkEnqueuesTheVideoAndAnUnknownOneShowsTheMessage() {
        // The query built from this link is tweet_code=123, which the server answers with the
        // video address.
        val activity = share("https://twitter.com/user/status/123?s=20")
        val manager = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        waitFor { manager.requestCount > 0 }
        assertEquals(1, manager.requestCount)
        assertEquals("http://127.0.0.1:${server.address.port}/video/123.mp4", shadowOf(manager.getRequest(activity.downloadId)).uri.toString())
        assertTrue(activity.downloadStarted)

        share("https://twitter.com/user/status/999?s=20")
        val message = RuntimeEnvironment.getApplication().getString(R.string.something_wrong)
        waitFor { ShadowToast.getTextOfLatestToast() == message }
        assertEquals(message, ShadowToast.getTextOfLatestToast())

        // a tweet page that cannot be read is reported the same way
        ShadowToast.reset()
        // Port 1 has no listener, so after the empty answer for 777 the page cannot be read
        // either.
        share("https://127.0.0.1:1/twitter/status/777?s=20")
        waitFor { ShadowToast.getTextOfLatestToast() == message }
        assertEquals(message, ShadowToast.getTextOfLatestToast())
    }
}
