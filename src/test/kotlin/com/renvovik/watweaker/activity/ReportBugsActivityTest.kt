/*
 * Drives ReportBugsActivity's send button twice. With an empty report it must show the
 * empty-report message and start nothing. With typed text it must open a chooser that wraps a
 * mailto: intent. That intent's body must start with the text and carry the filled template: the
 * app's version and "not available" for packages that are not installed.
 */
package com.renvovik.watweaker.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.renvovik.watweaker.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReportBugsActivityTest {
    // the Application starts Koin for each test; Koin's context outlives it
    @After
    fun stopKoinAfter() = stopKoin()

    /**
     * Searches the view tree depth first for the first TextView whose text equals text exactly,
     * and returns null if none matches. This lets the message be found wherever it sits under the
     * decor view.
     */
    private fun find(v: View, text: String): View? {
        if (v is TextView && v.text.toString() == text) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun emptyReportShowsSnackbarAndTextStartsTheMailChooser() {
        val activity = Robolectric.buildActivity(ReportBugsActivity::class.java).setup().get()
        activity.binding.sendButton.performClick()
        // Idling runs whatever the click posted to the main looper, so the message is in the tree
        // before it is searched.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(find(activity.window.decorView, activity.getString(R.string.bug_report_empty)))
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.binding.reportInput.setText("The app closes")
        activity.binding.sendButton.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("mailto:", mail.dataString)
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // the template is filled: the text, this app's version, and "not available" for packages not installed
        assertTrue(body.startsWith("The app closes"))
        assertTrue(body.contains("1.7.6"))
        assertTrue(body.contains("not available"))
    }
}
