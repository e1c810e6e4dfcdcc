/*
 * Builds the tab's root composable: a pull-to-refresh box showing the pack list when packs has
 * entries and a centered message otherwise, with the refresh indicator on top. Composition reads
 * fragment.refreshing.value and packs, so a change to either redraws the tab.
 */
package app.bridator.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvovik.watweaker.R

@OptIn(ExperimentalMaterialApi::class)
internal fun TabRootContent(fragment: CustomizationTabFragment): @Composable () -> Unit = {
    val context = LocalContext.current
    val refreshing = fragment.refreshing.value
    val refreshingState = rememberPullRefreshState(refreshing, RefreshAction(fragment))
    Box(modifier = Modifier.pullRefresh(refreshingState)) {
        if (fragment.packs.isNotEmpty()) {
            LazyColumn(modifier = Modifier.fillMaxWidth().padding(8.dp), content = PackListContent(fragment, context))
        } else {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // This text is shown for any empty list, whether no fetch ran or no fetch has
                // filled packs yet.
                Text(text = stringResource(R.string.text_no_root_custom))
            }
        }
        // It is placed last in the box so it draws above the list, at the top center.
        PullRefreshIndicator(refreshing = fragment.refreshing.value, state = refreshingState, modifier = Modifier.align(Alignment.TopCenter), contentColor = colorResource(R.color.colorAccent))
    }
}
