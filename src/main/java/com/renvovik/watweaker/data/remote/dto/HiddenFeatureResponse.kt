/*
 * Holds one feature entry decoded by kotlinx.serialization, with its text nested in Summaries and
 * Titles.
 */
package com.renvovik.watweaker.data.remote.dto

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/**
 * Every field except enabled must be present in the input; enabled defaults to false and can be
 * changed after decoding.
 */
@Serializable
@Keep
data class HiddenFeatureResponse(
    val featureInfo: FeatureInfo,
    val hide: Boolean,
    val infoText: String,
    val isAb: Boolean,
    val isLight: Boolean,
    val minWaVC: Int,
    val summaries: Summaries,
    val test: Boolean,
    val titles: Titles,
    var enabled: Boolean = false
)
