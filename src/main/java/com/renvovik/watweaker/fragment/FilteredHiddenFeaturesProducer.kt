/*
 * Acts as a produceState producer for the main feature list. It keeps features whose minWaVC is at
 * or below the installed WhatsApp version code and whose hide flag is false. It then marks each
 * kept feature enabled when its name is in fragment.items and publishes a fresh SnapshotStateList.
 */
package com.renvovik.watweaker.fragment

import android.util.Log
import com.renvovik.watweaker.data.remote.dto.HiddenFeatureResponse
import com.renvovik.watweaker.utils.Utilities
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

class FilteredHiddenFeaturesProducer(
    private val fragment: MainFragment,
    private val hiddenFeaturesState: State<List<HiddenFeatureResponse>>
) : suspend (ProduceStateScope<SnapshotStateList<HiddenFeatureResponse>>) -> Unit {
    override suspend fun invoke(
        producerScope: ProduceStateScope<SnapshotStateList<HiddenFeatureResponse>>
    ) {
        Log.d(
            fragment.TAG,
            "called filteredHiddenFeaturesList producer"
        )

        val filtered = mutableListOf<HiddenFeatureResponse>()

        for (featureResponse in hiddenFeaturesState.value) {
            if (
                Utilities.getWhatsAppVersionCode(
                    fragment.requireContext()
                ) >= featureResponse.minWaVC &&
                (!featureResponse.hide)
            ) {
                filtered += featureResponse
            }
        }

        filtered
            .forEach {
                // enabled is set on the response objects themselves, so the same instances held by
                // hiddenFeaturesState change too.
                it.enabled = fragment.items.contains(it.featureInfo.name)
            }

        producerScope.value = mutableStateListOf<HiddenFeatureResponse>().apply { addAll(filtered) }
    }
}
