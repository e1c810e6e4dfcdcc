package com.renvovik.watweaker.fragment

import android.util.Log
import androidx.compose.ui.platform.e2_2
import com.renvovik.watweaker.data.remote.dto.HiddenFeatureResponse
import com.renvovik.watweaker.utils.Utilities
import n0.b3_2
import n0.t1_2

class FilteredHiddenFeaturesProducer(
    private val fragment: MainFragment,
    private val hiddenFeaturesState: b3_2<List<HiddenFeatureResponse>>
) {
    suspend operator fun invoke(
        producerScope: t1_2<w0.u_2<HiddenFeatureResponse>>
    ) {
        Log.d(
            fragment.TAG,
            "called filteredHiddenFeaturesList producer"
        )

        val filtered = mutableListOf<HiddenFeatureResponse>()

        for (featureResponse in hiddenFeaturesState.value) {
            // A feature is kept only if the installed version code is at least minWaVC and hide is
            // false. The version code is read again for every feature.
            if (
                Utilities.getWhatsAppVersionCode(
                    fragment.t0()
                ) >= featureResponse.minWaVC &&
                (!featureResponse.hide)
            ) {
                filtered += featureResponse
            }
        }

        filtered
            .forEach {
                // filtered holds the same objects as hiddenFeaturesState, so setting enabled
                // changes those entries too.
                it.enabled = fragment.items.contains(e2_2.O(it.featureInfo.name))
            }

        // The state receives the finished list in one assignment, never a partly filled one.
        producerScope.value = w0.u_2<HiddenFeatureResponse>().apply { addAll(filtered) }
    }
}
