/*
 * Fills the lazy list with a fixed notice item first, then one item per pack. The item count comes
 * from the current size of fragment.packs. Each pack item is keyed by PackNameSelector, typed by
 * PackKeyFunction and drawn by PackItemsContent.
 */
package app.bridator.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import app.bridator.ui.MaintenanceComposables.emojiNoticeContent

internal class PackListContent(private val fragment: CustomizationTabFragment, private val context: Context) : (LazyListScope) -> Unit {
    override fun invoke(p1: LazyListScope) {
        with(p1) {
            item {
                emojiNoticeContent()
            }
            fragment.packs.let {
                items(count = it.size, key = PackNameSelector(it), contentType = PackKeyFunction(it), itemContent = PackItemsContent(it, context, fragment))
            }
        }
    }
}
