package com.renvovik.watweaker.model

import androidx.annotation.Keep
import ee.g_2
import java.io.Serializable

@g_2
@Keep
data class DisplayNames(
    var displayName_en: String = "",
    var displayName_it: String = "",
    var displayName_es: String = "",
    var displayName_pt_rBR: String = ""
) : Serializable
