package com.renvovik.watweaker.fragment

import androidx.compose.ui.platform.e2_2
import com.renvovik.watweaker.data.remote.dto.HiddenFeatureResponse
import com.renvovik.watweaker.utils.Utilities
import n0.b3_2

class FeatureToggleHandler(
    private val index: Int,
    private val response: HiddenFeatureResponse,
    private val fragment: MainFragment,
    private val responseState: b3_2<w0.u_2<HiddenFeatureResponse>>
) : (Boolean) -> Unit {
    /**
     * The order is fixed: replace the row at index, write the preference, then update
     * fragment.items. index must still point at this response in the list.
     */
    override fun invoke(newEnabled: Boolean) {
        with(
            responseState.value
        ) {
            set(
                index,
                response.copy(
                    enabled = newEnabled
                )
            )
        }

        with(
            Utilities
        ) {
            // The key and type come from featureInfo. Disabling writes an empty string or zero
            // instead of removing the key. Types other than string, int and long receive the raw
            // Boolean.
            applyPreference(
                fragment.t0(),
                arrayOf(
                    e2_2.O(
                        response.featureInfo.name
                    )
                ),
                e2_2.O(
                    response.featureInfo.type
                ),
                when (
                    e2_2.O(
                        response.featureInfo.type
                    )
                ) {
                    "string" ->
                        if (newEnabled) {
                            response.featureInfo.value ?: ""
                        } else {
                            ""
                        }

                    "int" ->
                        if (newEnabled) {
                            // A non-numeric value throws NumberFormatException here, after the row
                            // at index has already been replaced.
                            response.featureInfo.value?.toInt() ?: 0
                        } else {
                            0
                        }

                    "long" ->
                        if (newEnabled) {
                            response.featureInfo.value?.toLong() ?: 0L
                        } else {
                            0L
                        }

                    "boolean" -> newEnabled
                    else -> newEnabled
                },
                isAb = response.isAb
            )
        }

        with(
            fragment.items
        ) {
            // FilteredHiddenFeaturesProducer derives each feature's enabled flag from this
            // collection, so it must follow the toggle.
            if (newEnabled) {
                add(
                    e2_2.O(
                        response.featureInfo.name
                    )
                )
            } else {
                remove(
                    e2_2.O(
                        response.featureInfo.name
                    )
                )
            }
        }
    }

}
