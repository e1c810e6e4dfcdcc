/*
 * Renders one sponsor blog entry of a lazy list as a full-width elevated card. The index picks the
 * item from the snapshot list, a SponsorBlogLauncher bound to the context and item handles taps,
 * and SponsorBlogCardContent fills the card.
 */
package app.chatmanager

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renvovik.watweaker.fragment.SponsorBlogCardContent
import com.renvovik.watweaker.fragment.SponsorBlogLauncher
import com.renvovik.watweaker.model.SponsorBlog

class SponsorBlogItemContent(
    private val context: Context,
    private val items: SnapshotStateList<SponsorBlog>
) : @Composable (LazyItemScope, Int) -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Reading the SnapshotStateList during composition subscribes this item to it, so
        // replacing the entry at this index recomposes the card.
        val item = items[index]
        val modifier = Modifier.fillMaxWidth().padding(8.dp)
        ElevatedCard(
            onClick = SponsorBlogLauncher(context, item),
            modifier = modifier,
            content = { SponsorBlogCardContent(item).invoke(this) }
        )
    }
}
