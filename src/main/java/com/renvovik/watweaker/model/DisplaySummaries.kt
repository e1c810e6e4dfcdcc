package com.renvovik.watweaker.model

import androidx.annotation.Keep
import ee.g_2
import java.io.Serializable

/**
 * Like DisplayNames: one summary per locale suffix, each empty unless supplied.
 */
@g_2
@Keep
data class DisplaySummaries(
    var displaySummary_en: String = "",
    var displaySummary_it: String = "",
    var displaySummary_es: String = "",
    var displaySummary_pt_rBR: String = ""
) : Serializable
