/*
 * Holds one summary per language suffix; an absent language stays empty.
 */
package com.renvovik.watweaker.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties
import java.io.Serializable

/**
 * Database keys without a matching property are skipped.
 */
@IgnoreExtraProperties
@Keep
data class DisplaySummaries(
    var displaySummary_en: String = "",
    var displaySummary_it: String = "",
    var displaySummary_es: String = "",
    var displaySummary_pt_rBR: String = ""
) : Serializable
