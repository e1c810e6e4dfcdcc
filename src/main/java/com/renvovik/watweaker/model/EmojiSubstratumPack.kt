/*
 * Describes an emoji pack with count, description, icon and screen; count and update time are
 * numeric.
 */
package com.renvovik.watweaker.model

import androidx.annotation.Keep
import com.google.firebase.database.IgnoreExtraProperties
import java.io.Serializable

@IgnoreExtraProperties
@Keep
data class EmojiSubstratumPack(
    var displayName: String? = "",
    var downloadUrl: String? = "",
    var emojiCount: Int? = 0,
    var packDescription: String? = "",
    var packIcon: String? = "",
    var packScreen: String? = "",
    var updatedAt: Long? = 0
) : Serializable
