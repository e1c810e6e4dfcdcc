package com.renvovik.watweaker.fragment

import android.util.Log
import com.renvovik.watweaker.data.remote.dto.HiddenFeatureResponse
import androidx.compose.runtime.ProduceStateScope

/**
 * Loads the hidden features into the produced state while the fragment's loading flag is set.
 */
class HiddenFeaturesProducer(
    val fragment: MainFragment
) : suspend (ProduceStateScope<List<HiddenFeatureResponse>>) -> Unit {

    override suspend fun invoke(scope: ProduceStateScope<List<HiddenFeatureResponse>>) {
        val mainFragment = fragment
        // The flag goes up before the fetch and drops only after scope.value is set, so it never
        // drops before the new list is in place.
        mainFragment.loadingState.value = true
        val result = mainFragment.viewModel.getHiddenFeatures()
        scope.value = result
        mainFragment.loadingState.value = false
        Log.d(mainFragment.TAG, "called hiddenFeatures producer")
    }
}
