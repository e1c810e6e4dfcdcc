package com.renvovik.watweaker.fragment

import android.content.Context
import app.chatmanager.ItemGetter
import app.chatmanager.StatusItemContent
import z.n0_2

class StatusListContent(
    private val fragment: ExtractStatusFragment,
    private val context: Context
) : (n0_2) -> Unit {

    override fun invoke(lazyListScope: n0_2) {
        // loadStatuses() runs on every invoke. The one resulting list feeds the count, ItemGetter
        // and StatusItemContent, so count and items match.
        val statusesList =
            fragment.loadStatuses()

        with(lazyListScope) {
            a(
                statusesList.size,
                null,
                ItemGetter(statusesList),
                u0.b_2.c(
                    -632812321,
                    StatusItemContent(
                        statusesList,
                        context,
                        fragment
                    ),
                    true
                )
            )
        }
    }
}
