/*
 * Carries credit details for one library.
 */
package com.renvovik.watweaker.model

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Serializable, so instances can be passed in a Bundle.
 */
@Keep
data class LibraryCredits(

        var libraryName: String = "",
        var libraryAuthor: String = "",
        var libraryDescription: String = "",
        var libraryUrl: String = ""

) : Serializable
