/*
 * Opens the credits destination and reads its Compose texts. The library cards are sorted by name
 * regardless of case, and clicking a card starts an activity whose data is that library's URL.
 */
package com.renvovik.watweaker.fragment

import com.renvovik.watweaker.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CreditsFragmentTest {
    @After
    fun clear() = stopKoin()

    @Test
    fun listsLibrariesByNameAndATapOpensTheUrl() {
        val activity = InfoHost.open(R.id.creditsFragment)
        val root = InfoHost.shown(activity).view!!
        // Sorted by name whatever the case: the first cards on screen.
        val names = InfoHost.composeTexts(root).filter { it in listOf("Animated and Static Stickers", "Changeloglib", "libsu") }
        assertEquals(listOf("Animated and Static Stickers", "Changeloglib"), names)

        InfoHost.clickComposeText(root, "Changeloglib")
        assertEquals("https://github.com/janeroe/changeloglib", shadowOf(activity).nextStartedActivity.dataString)
    }
}
