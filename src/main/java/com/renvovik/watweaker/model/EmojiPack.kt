/*
 * Describes an emoji pack's name, download and preview locations and update time as nullable
 * strings.
 */
package com.renvovik.watweaker.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties
import java.io.Serializable

@IgnoreExtraProperties
@Keep
data class EmojiPack(
    var displayName: String? = "",
    var downloadUrl: String? = "",
    var packName: String? = "",
    var previewUrl: String? = "",
    var updatedAt: String? = ""
) : Serializable
