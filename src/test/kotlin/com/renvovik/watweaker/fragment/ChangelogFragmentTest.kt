/*
 * Opens the changelog destination through InfoHost. It checks that the recycler's header rows list
 * the versions newest first, and that the adapter reports one item for each parsed row, headers
 * included.
 */
package com.renvovik.watweaker.fragment

import com.renvovik.watweaker.R
import it.gmariotti.changelibs.library.view.ChangeLogRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChangelogFragmentTest {
    @After
    fun clear() = stopKoin()

    @Test
    fun listsTheVersionsOfTheChangelog() {
        val activity = InfoHost.open(R.id.changelogFragment)
        val view = InfoHost.shown(activity).view!!.findViewById<ChangeLogRecyclerView>(R.id.changelog_view)
        val versions = view.rows.filter { it.header }.map { it.text }
        assertEquals(listOf("1.7.6 (Dec 1, 2026)", "1.7.5 (Oct 12, 2026)", "1.7.0 (Jun 3, 2026)"), versions)
        assertEquals(view.rows.size, view.adapter!!.itemCount)
    }
}
