package app.bridator.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.renvovik.watweaker.model.EmojiSubstratumPack

internal class PackNameSelector(private val packs: SnapshotStateList<EmojiSubstratumPack>) : (Int) -> Any {
    /**
     * Lazy keys must be unique across items, so the index goes with the name: two packs may share a
     * name, and every pack without a display name maps to the same
     * empty string.
     */
    override fun invoke(index: Int): Any = Pair(index, packs[index].displayName ?: "")
}
