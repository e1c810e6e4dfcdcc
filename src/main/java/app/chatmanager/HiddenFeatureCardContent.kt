/*
 * Draws one hidden feature as a padded row: the title and summary are stacked on the left, and a
 * switch sits on the right. Both texts come in Italian or English, chosen from the language tag.
 */
package app.chatmanager

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvovik.watweaker.data.remote.dto.HiddenFeatureResponse

@Composable
fun HiddenFeatureCardContent(
    response: HiddenFeatureResponse,
    onToggle: (Boolean) -> Unit,
    languageTag: String
) {
    // Only these three exact tags pick Italian. For example, "it-IT" gives the ita texts, while
    // "it" or "en-US" use eng.
    val isItalian = when (languageTag) {
        "it-", "it-CH", "it-IT" -> true
        else -> false
    }
    val title = if (isItalian) response.titles.ita else response.titles.eng
    val summary = if (isItalian) response.summaries.ita else response.summaries.eng

    Box(Modifier.padding(16.dp)) {
        Row {
            // weight(1f) gives the text column all the width left after the 10 dp spacer and the
            // switch, so long text wraps instead of pushing the switch off.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(title, fontSize = 20.sp)
                Text(summary)
            }
            Spacer(Modifier.width(10.dp))
            // The switch shows response.enabled and keeps no state of its own. A tap only calls
            // onToggle, and the switch moves once a new response is passed in.
            Switch(checked = response.enabled, onCheckedChange = { onToggle(it) }, enabled = true)
        }
    }
}
