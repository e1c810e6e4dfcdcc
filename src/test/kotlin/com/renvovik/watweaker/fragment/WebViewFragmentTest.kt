/*
 * Opens WebViewFragment through MainActivity with a "url" argument that points at a page on a
 * local HTTP server. It checks that the WebView was asked to load exactly that URL, with
 * JavaScript enabled, and Koin is stopped after the test.
 */
package com.renvovik.watweaker.fragment

import android.webkit.WebView
import androidx.core.os.bundleOf
import com.renvovik.watweaker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewFragmentTest {
    @After
    fun clear() = stopKoin()

    @Test
    fun loadsTheUrlItIsGiven() {
        val page = InfoHost.serve("<html><body>local page</body></html>") + "/page.html"
        val activity = InfoHost.open(R.id.webViewFragment, bundleOf("url" to page))
        val web = InfoHost.shown(activity).view!!.findViewById<WebView>(R.id.webview)
        // The shadow records the last URL passed to the WebView.
        assertEquals(page, shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
    }
}
