package com.renvovik.watweaker.fragment

import android.view.View
import com.renvovik.watweaker.data.remote.dto.HiddenFeatureResponse
import app.chatmanager.FeatureNameMapper
import app.chatmanager.HiddenFeatureItemLambda
import app.chatmanager.ListKeyLambda
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

class MainFeatureListContent(
    private val fragment: MainFragment,
    private val view: View,
    private val hiddenFeaturesState: State<SnapshotStateList<HiddenFeatureResponse>>,
    private val query: String
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        with(
            lazyListScope
        ) {
            // The items appear in this order: header, then the root warning only while rootedState
            // is true, then one row per hidden feature.
            item(
                null,
                null,
                MainFragmentItemContent(
                    fragment
                )
            )

            with(
                fragment
            ) {
                if (
                    rootedState.value
                ) {
                    item(
                        null,
                        null,
                        RootWarningItemContent(
                            view = this@MainFeatureListContent.view,
                            fragment = fragment
                        )
                    )
                }
            }

            with(
                hiddenFeaturesState.value
            ) {
                // One list instance supplies the count, the key mapping and the row content.
                // hiddenFeaturesState is passed along so a toggle can replace its row. query is
                // fixed for this instance.
                items(
                    this@with.size,
                    FeatureNameMapper(this@with),
                    ListKeyLambda(
                        this@with
                    ),
                    HiddenFeatureItemLambda(
                        this@with,
                        fragment,
                        query,
                        hiddenFeaturesState
                    )
                )
            }
        }
    }
}
