/*
 * Adds one lazy-list row per status returned by ExtractStatusFragment.loadStatuses, with no keys,
 * ItemGetter as the content type and StatusItemContent drawing each row.
 */
package com.renvovik.watweaker.fragment

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import app.settings.ui.ListItemGetter as ItemGetter
import app.chatmanager.StatusItemContent

class StatusListContent(
    private val fragment: ExtractStatusFragment,
    private val context: Context
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        // Statuses are loaded again here, apart from the emptiness check in ExtractStatusContent,
        // so the two reads may differ.
        val statusesList =
            ExtractStatusFragment.loadStatuses(fragment)

        with(lazyListScope) {
            items(
                statusesList.size,
                null,
                ItemGetter(statusesList),
                    StatusItemContent(
                        statusesList,
                        context,
                        fragment
                    )
            )
        }
    }
}
