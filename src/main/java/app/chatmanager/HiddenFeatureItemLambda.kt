package app.chatmanager

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.renvovik.watweaker.data.remote.dto.HiddenFeatureResponse
import com.renvovik.watweaker.fragment.FeatureToggleHandler
import com.renvovik.watweaker.fragment.MainFragment

/**
 * Renders one hidden-feature row per index. Each recomposition builds a fresh toggle handler bound
 * to this row's index, its item and the shown list's state.
 */
class HiddenFeatureItemLambda(
    private val items: SnapshotStateList<HiddenFeatureResponse>,
    private val mainFragment: MainFragment,
    private val label: String,
    private val listState: State<SnapshotStateList<HiddenFeatureResponse>>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val onToggle = FeatureToggleHandler(index, item, mainFragment, listState)
        mainFragment.HiddenFeatureItem(item, label, onToggle)
    }
}
