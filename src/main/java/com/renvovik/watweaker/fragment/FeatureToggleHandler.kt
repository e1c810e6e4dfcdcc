/*
 * Handles a switch change for one hidden feature in three steps. It replaces the list entry at
 * index with a copy that carries the new enabled flag, writes the matching preference through
 * Utilities.applyPreference, then adds or removes the feature name in fragment.items.
 */
package com.renvovik.watweaker.fragment

import com.renvovik.watweaker.data.remote.dto.HiddenFeatureResponse
import com.renvovik.watweaker.utils.Utilities
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList

class FeatureToggleHandler(
    private val index: Int,
    private val response: HiddenFeatureResponse,
    private val fragment: MainFragment,
    private val responseState: State<SnapshotStateList<HiddenFeatureResponse>>
) : (Boolean) -> Unit {
    override fun invoke(newEnabled: Boolean) {
        // Setting a new copy into the SnapshotStateList, rather than changing the old object, is a
        // write Compose observes, so the row recomposes.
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
            applyPreference(
                fragment.requireContext(),
                arrayOf(
                    response.featureInfo.name
                ),
                response.featureInfo.type,
                when (
                    response.featureInfo.type
                ) {
                    "string" ->
                        if (newEnabled) {
                            response.featureInfo.value ?: ""
                        } else {
                            ""
                        }

                    "int" ->
                        if (newEnabled) {
                            // toInt throws on a non-numeric value, and a null value gives 0. For
                            // example, value "5" writes 5 when enabled and 0 when disabled.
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
                isLight = response.isLight,
                isAbProps = response.isAb
            )
        }

        with(
            fragment.items
        ) {
            if (newEnabled) {
                add(
                    response.featureInfo.name
                )
            } else {
                remove(
                    response.featureInfo.name
                )
            }
        }
    }

}
