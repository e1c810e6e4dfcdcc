package app.bridator.ui

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.renvovik.watweaker.model.EmojiSubstratumPack

internal class PackKeyFunction(private val packs: SnapshotStateList<EmojiSubstratumPack>) : (Int) -> Any? {
    // All packs share the same (unspecified) content type
    override fun invoke(index: Int): Any? {
        // Indexing applies the same bounds check as the key and item lambdas.
        packs[index]
        return null
    }
}
