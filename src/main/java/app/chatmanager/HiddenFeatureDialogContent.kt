/*
 * Dialog body for one hidden feature. It forwards the response, the language tag and the toggle
 * callback to the fragment's HiddenFeatureItem, which draws them.
 */
package app.chatmanager

import androidx.compose.runtime.Composable
import com.renvovik.watweaker.data.remote.dto.HiddenFeatureResponse
import com.renvovik.watweaker.fragment.MainFragment

@Composable
fun HiddenFeatureDialogContent(
    fragment: MainFragment,
    response: HiddenFeatureResponse,
    languageTag: String,
    onToggle: (Boolean) -> Unit,
    changedFlags: Int
) {
    fragment.HiddenFeatureItem(response, languageTag, onToggle)
}
