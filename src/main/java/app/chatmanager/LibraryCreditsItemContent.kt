/*
 * Renders one library credit entry of a lazy list as a full-width clickable card. The index
 * selects the item, a LibraryUrlOpener bound to that item and the fragment handles clicks, and
 * LibraryCreditsCardContent draws the card's body.
 */
package app.chatmanager

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.renvovik.watweaker.fragment.CreditsFragment
import com.renvovik.watweaker.fragment.LibraryCreditsCardContent
import com.renvovik.watweaker.fragment.LibraryUrlOpener
import com.renvovik.watweaker.model.LibraryCredits

class LibraryCreditsItemContent(
    private val items: List<LibraryCredits>,
    private val fragment: CreditsFragment
) : @Composable (LazyItemScope, Int) -> Unit {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws, so the lazy list's item count must match this list's
        // size.
        val item = items[index]
        val modifier = Modifier.fillMaxWidth().padding(8.dp)
        Card(
            onClick = LibraryUrlOpener(item, fragment),
            modifier = modifier,
            shape = RoundedCornerShape(4.dp),
            content = { LibraryCreditsCardContent(item).invoke(this) }
        )
    }
}
