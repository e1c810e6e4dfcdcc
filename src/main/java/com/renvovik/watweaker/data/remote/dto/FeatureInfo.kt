/*
 * Serializable record of one feature's name, type and nullable value.
 */
package com.renvovik.watweaker.data.remote.dto

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class FeatureInfo(val name: String, val type: String, val value: String?)
