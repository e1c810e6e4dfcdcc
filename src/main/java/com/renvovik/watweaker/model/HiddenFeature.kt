/*
 * Describes one feature entry mapped from Firebase Realtime Database; defaulting every field gives
 * the class the no-argument constructor that mapping needs.
 */
package com.renvovik.watweaker.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
@Keep
data class HiddenFeature(

    var displayNames: DisplayNames = DisplayNames(),
    var displaySummaries: DisplaySummaries = DisplaySummaries(),
    var hide: Boolean = false,
    var infoText: String = "",
    var light: Boolean = false,
    var minWaVC: Int = -1,
    var propName: String = "",
    var propType: String = "",
    var propValue: Int = -1,
    var test: Boolean = false,
    var isChecked: Boolean = false,
    var ab: Boolean = false

)
