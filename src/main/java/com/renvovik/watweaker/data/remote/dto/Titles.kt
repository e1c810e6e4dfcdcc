/*
 * Pairs an English and an Italian title string, nested inside a decoded feature entry.
 */
package com.renvovik.watweaker.data.remote.dto

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class Titles(
    val eng: String,
    val ita: String
)
