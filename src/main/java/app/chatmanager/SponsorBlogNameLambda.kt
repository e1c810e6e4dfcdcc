/*
 * Maps a list index to that sponsor blog's displayName, throwing if the index is out of range.
 */
package app.chatmanager

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.renvovik.watweaker.model.SponsorBlog

class SponsorBlogNameLambda(private val items: SnapshotStateList<SponsorBlog>) : Function1<Int, String> {
    override fun invoke(index: Int): String = items[index].displayName
}
