/*
 * Checks the sponsor blog list against a local JSON database that is named through
 * FirebaseDatabase.FILE_PROPERTY. The list shows the one blog's name and preview. Tapping it
 * starts an activity with the blog URL as data, and coming back from another destination does not
 * duplicate the entry. The property is cleared and Koin stopped after the test.
 */
package com.renvovik.watweaker.fragment

import com.google.firebase.database.FirebaseDatabase
import com.renvovik.watweaker.R
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SponsorBlogsFragmentTest {
    @After
    fun clear() {
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY)
        stopKoin()
    }

    @Test
    fun listsTheDatabaseBlogsAndATapOpensTheBlog() {
        val db = File.createTempFile("sponsor", ".json")
        db.writeText("""{"sponsor_blogs":[{"blogUrl":"http://127.0.0.1:1/blog","logoImage":"","displayName":"Local Blog","textPreview":"News"}]}""")
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, db.path)
        val activity = InfoHost.open(R.id.sponsorBlogsFragment)
        val root = InfoHost.shown(activity).view!!
        // The blog loads asynchronously, so the Compose texts are polled until the name appears.
        InfoHost.waitFor("the blog") { "Local Blog" in InfoHost.composeTexts(root) }
        assertTrue("News" in InfoHost.composeTexts(root))

        InfoHost.clickComposeText(root, "Local Blog")
        // The tap leads to a started activity whose data is exactly the blogUrl from the JSON.
        assertEquals("http://127.0.0.1:1/blog", shadowOf(activity).nextStartedActivity.dataString)

        // back on the screen after another one, the blog is listed once
        val blogs = InfoHost.shown(activity) as SponsorBlogsFragment
        InfoHost.navHost(activity).navController.navigate(R.id.creditsFragment)
        InfoHost.idle()
        InfoHost.navHost(activity).navController.popBackStack()
        InfoHost.idle()
        // The fragment's blogs list is checked, not only the screen, so a second load that appends
        // instead of replacing would show up here.
        assertEquals(listOf("Local Blog"), blogs.blogs.map { it.displayName })
    }
}
