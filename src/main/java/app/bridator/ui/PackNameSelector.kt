package app.bridator.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.renvovik.watweaker.model.EmojiSubstratumPack

internal class PackNameSelector(private val packs: SnapshotStateList<EmojiSubstratumPack>) : (Int) -> Any {
    /**
     * Lazy keys must be unique across items; every pack without a display name maps to the same
     * empty string.
     */
    override fun invoke(index: Int): Any = packs[index].displayName ?: ""
}
