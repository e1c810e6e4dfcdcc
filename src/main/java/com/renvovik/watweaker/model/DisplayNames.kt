/*
 * Holds one display name per language suffix, each an empty string until set.
 */
package com.renvovik.watweaker.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties
import java.io.Serializable

/**
 * All-default parameters give Firebase its needed no-argument constructor.
 */
@IgnoreExtraProperties
@Keep
data class DisplayNames(
    var displayName_en: String = "",
    var displayName_it: String = "",
    var displayName_es: String = "",
    var displayName_pt_rBR: String = ""
) : Serializable
