package com.renvovik.watweaker.fragment

import android.util.Log
import com.renvovik.watweaker.data.remote.dto.HiddenFeatureResponse
import n0.t1_2

/**
 * Loads the hidden features into the produced state while the fragment's loading flag is set.
 */
class HiddenFeaturesProducer(
    val fragment: MainFragment
) : suspend (t1_2<List<HiddenFeatureResponse>>) -> Unit {

    override suspend fun invoke(scope: t1_2<List<HiddenFeatureResponse>>) {
        val mainFragment = fragment
        // The flag goes up before the fetch and drops only after scope.value is set, so it never
        // drops before the new list is in place.
        mainFragment.loadingState.value = true
        val result = mainFragment.viewModel.getHiddenFeatures()
        scope.value = result
        mainFragment.loadingState.value = false
        Log.d(mainFragment.logTag, "called hiddenFeatures producer")
    }
}
