/*
 * Maps a list index to that emoji pack's name, giving an empty string when the name is null.
 */
package app.chatmanager

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.renvovik.watweaker.model.EmojiPack

class EmojiPackNameLambda(private val items: SnapshotStateList<EmojiPack>) : Function1<Int, String> {
    override fun invoke(index: Int): String = items[index].packName ?: ""
}
