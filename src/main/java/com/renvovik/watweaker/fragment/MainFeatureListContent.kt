package com.renvovik.watweaker.fragment

import android.view.View
import com.renvovik.watweaker.data.remote.dto.HiddenFeatureResponse
import app.chatmanager.FeatureNameMapper
import app.chatmanager.HiddenFeatureItemLambda
import app.chatmanager.ListKeyLambda
import n0.l1_2
import z.n0_2

class MainFeatureListContent(
    private val fragment: MainFragment,
    private val view: View,
    private val hiddenFeaturesState: l1_2<w0.u_2<HiddenFeatureResponse>>,
    private val query: String
) : (n0_2) -> Unit {
    override fun invoke(lazyListScope: n0_2) {
        with(
            lazyListScope
        ) {
            // The items appear in this order: header, then the root warning only while rootedState
            // is true, then one row per hidden feature.
            b(
                null,
                null,
                u0.b_2.c(
                    976530770,
                    MainFragmentItemContent(
                        fragment
                    ),
                    true
                )
            )

            with(
                fragment
            ) {
                if (
                    rootedState.value
                ) {
                    b(
                        null,
                        null,
                        u0.b_2.c(
                            -803456531,
                            RootWarningItemContent(
                                view = view,
                                fragment = fragment
                            ),
                            true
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
                a(
                    this@with.size,
                    FeatureNameMapper(this@with),
                    ListKeyLambda(
                        this@with
                    ),
                    u0.b_2.c(
                        -1091073711,
                        HiddenFeatureItemLambda(
                            this@with,
                            fragment,
                            query,
                            hiddenFeaturesState
                        ),
                        true
                    )
                )
            }
        }
    }
}
