/*
 * Checks SecretActivity's Compose screen through the semantics helpers. At first the emoji text is
 * shown and the message is hidden. Clicking the emoji brings up a second emoji together with the
 * message.
 */
package com.renvovik.watweaker.activity

import com.renvovik.watweaker.compose.ComposeNodes.click
import com.renvovik.watweaker.compose.ComposeNodes.texts
import com.renvovik.watweaker.compose.ComposeNodes.waitFor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SecretActivityTest {
    // the Application starts Koin for each test; Koin's context outlives it
    @After
    fun stopKoinAfter() = stopKoin()

    @Test
    fun tappingTheEmojiRevealsTheMessage() {
        val activity = Robolectric.buildActivity(SecretActivity::class.java).setup().get()
        val root = activity.window.decorView
        // waitFor idles the main looper up to 100 times, 50 ms apart, so the first composition has
        // time to produce its text.
        assertTrue(waitFor { texts(root).contains("\uD83D\uDE31") })
        assertFalse(texts(root).contains("What the hell are you doing in this activity?"))
        click(root, "\uD83D\uDE31")
        assertTrue(waitFor { texts(root).containsAll(listOf("\uD83D\uDE11", "What the hell are you doing in this activity?")) })
    }
}
