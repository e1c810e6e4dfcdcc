/*
 * Builds the body of one pack card as a ColumnScope lambda, which PackItemsContent passes to
 * ElevatedCard. The body holds a cropped preview image, then the name, description and emoji
 * count, and an install button. Each of those three fields appears only when it is non-null. The
 * button's click handler is an EmojiPackDownloader built from the context, the pack and the
 * fragment.
 */
package app.bridator.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.renvovik.watweaker.R
import com.renvovik.watweaker.model.EmojiSubstratumPack

internal fun PackItemCard(pack: EmojiSubstratumPack, context: Context, fragment: CustomizationTabFragment): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The preview fills the card width and is cropped to its bounds. With a null content
        // description, accessibility services treat it as decorative.
        AsyncImage(model = pack.packScreen, contentDescription = null, modifier = Modifier.fillMaxWidth(), contentScale = ContentScale.Crop)
        with(pack) { displayName }?.let {
            Text(text = it, fontWeight = FontWeight.Bold)
        }
        with(pack) { packDescription }?.let {
            Text(text = it)
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            ElevatedButton(onClick = EmojiPackDownloader(context, pack, fragment)) {
                Text(text = "Install pack")
            }
            with(pack) { emojiCount }?.let {
                // The count is converted to Int to fill the format argument of the pack_num_emojis
                // string.
                Text(text = stringResource(R.string.pack_num_emojis, it.toInt()), fontSize = 12.sp)
            }
        }
    }
}
