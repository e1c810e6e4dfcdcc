/*
 * Supplies the per-index content lambda for the pack list. For each index it looks up the pack in
 * the shared snapshot list and wraps PackItemCard in an elevated, padded card.
 */
package app.bridator.ui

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
import com.renvovik.watweaker.model.EmojiSubstratumPack

@OptIn(ExperimentalMaterial3Api::class)
internal fun PackItemsContent(packs: SnapshotStateList<EmojiSubstratumPack>, context: Context, fragment: CustomizationTabFragment): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val pack = packs[index]
    ElevatedCard(onClick = {}, modifier = Modifier.fillMaxWidth().padding(8.dp), content = PackItemCard(pack, context, fragment))
}
