/*
 * Describes one property tweak with display text, its value and default, and a checked flag.
 */
package com.renvovik.watweaker.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Both Any-typed values default to Int 0, so readers must cast them.
 */
@Keep
data class RootTweaks(

    var displayName: String = "",
    var displaySummary: String = "",
    var propName: String = "",
    var propType: String = "",
    var propValue: Any = 0,
    var defaultValue: Any = 0,
    var isChecked: Boolean = false,
    var isLight: Boolean = false,
    var info: String = ""
) : Serializable
