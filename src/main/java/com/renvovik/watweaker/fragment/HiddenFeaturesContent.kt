/*
 * Chooses what the hidden features screen shows by checking, in order, whether there is a network,
 * then the fragment's loading flag, then whether the filtered list has entries.
 * HiddenFeaturesProducer raises that loading flag before fetching and clears it afterwards, so the
 * spinner covers the fetch. Once loading is done, the features from hiddenFeatureState become the
 * starting value for produceState with FilteredHiddenFeaturesProducer. The produced list then
 * drives either the scrolling list built by MainFeatureListContent or an empty-box message.
 * Connectivity is read once per composition rather than observed, so a network change alone does
 * not redraw the screen.
 */
package com.renvovik.watweaker.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.renvovik.watweaker.R
import com.renvovik.watweaker.data.remote.dto.HiddenFeatureResponse

/**
 * Content of the hidden features screen: a no-connection message, a loading indicator,
 * the list of hidden features or an empty-list message.
 */
@Composable
fun HiddenFeaturesContent(
    composeView: ComposeView,
    fragment: MainFragment,
    hiddenFeatureState: State<List<HiddenFeatureResponse>>,
    view: View,
    label: String
) {
    val context = composeView.context
    // Being offline takes priority: while disconnected, neither the loading spinner nor the list
    // is shown, whatever the loading flag says.
    val isConnected = isNetworkAvailable(context)
    val centerHorizontally = Alignment.CenterHorizontally
    val baseModifier = Modifier
    if (!isConnected) {
        Column(
            modifier = baseModifier.fillMaxSize().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = centerHorizontally
        ) {
            // The composition loads asynchronously; its value is null until the raw resource is
            // parsed, and the animation draws nothing until then.
            val compositionResult = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.no_internet))
            // IterateForever keeps the animation looping for as long as this branch stays on
            // screen.
            LottieAnimation(compositionResult.value, baseModifier.fillMaxWidth(), iterations = LottieConstants.IterateForever)
            Text(stringResource(R.string.no_internet_connection_longer), style = MaterialTheme.typography.bodyMedium)
        }
    } else {
        if (fragment.loadingState.value) {
            Column(
                modifier = baseModifier.fillMaxSize().padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = centerHorizontally
            ) {
                CircularProgressIndicator()
            }
        } else {
            val features = hiddenFeatureState.value
            // Features are copied into a fresh state list, so the filter producer
            // receives its own list rather than the state's value.
            val featureList = mutableStateListOf<HiddenFeatureResponse>()
            featureList.addAll(features)
            // produceState remembers its state, so this fresh copy serves only as the initial
            // value when the call first enters composition. Later values come only from the
            // producer, which is launched once and not restarted on recomposition.
            val filteredFeatures = produceState(
                featureList,
                producer = FilteredHiddenFeaturesProducer(fragment, hiddenFeatureState)
            )
            // An empty result, whether no features arrived or the filter removed all of them,
            // falls through to the empty-box message.
            if (!filteredFeatures.value.isEmpty()) {
                LazyColumn(
                    modifier = baseModifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = centerHorizontally,
                    userScrollEnabled = true,
                    content = MainFeatureListContent(fragment, view, filteredFeatures, label)
                )
            } else {
                Column(
                    modifier = baseModifier.fillMaxSize().padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = centerHorizontally
                ) {
                    val compositionResult = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.empty_box))
                    LottieAnimation(compositionResult.value, baseModifier.fillMaxWidth(), iterations = LottieConstants.IterateForever)
                    Text(stringResource(R.string.empty_hidden_features_list_message), style = MaterialTheme.typography.bodyMedium)
                }
            }
        }
    }
}

/** Whether the device has a connected network. */
@Suppress("DEPRECATION")
private fun isNetworkAvailable(context: Context): Boolean {
    // With no ConnectivityManager service, the device is treated as offline.
    val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return false
    // activeNetworkInfo is null when there is no default network, so comparing with true turns
    // that case into false. The deprecation suppression covers this older API.
    return connectivityManager.activeNetworkInfo?.isConnected == true
}
