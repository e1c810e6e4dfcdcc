package app.chatmanager

import androidx.compose.runtime.snapshots.SnapshotStateList

// Content type lambda for a lazy list: every item uses the default (null) content type.
class ListKeyLambda(private val items: SnapshotStateList<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // Indexing first makes an out-of-range index throw before null is returned.
        items[index]
        return null
    }
}
