/*
 * Checks under Robolectric that PTT2TextActivity, started by an ACTION_SEND intent carrying an
 * audio stream URI, completes setup and shows its title string in the text view. Koin is stopped
 * after each test so the next application start can begin it again.
 */
package com.renvovik.watweaker.activity

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.renvovik.watweaker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PTT2TextActivityTest {
    @After
    fun stopKoinAfter() = stopKoin()

    @Test
    fun sharedVoiceNoteShowsTheScreen() {
        val intent = Intent(Intent.ACTION_SEND).setType("audio/ogg").putExtra(Intent.EXTRA_STREAM, Uri.parse("content://media/1"))
        val activity = Robolectric.buildActivity(PTT2TextActivity::class.java, intent).setup().get()
        assertEquals(activity.getString(R.string.ptt2text_title), activity.findViewById<TextView>(R.id.ptt2text_text).text.toString())
    }
}
