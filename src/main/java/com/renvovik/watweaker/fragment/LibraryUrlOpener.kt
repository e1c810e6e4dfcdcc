/*
 * Opens the credits entry's library URL in a viewer by starting an ACTION_VIEW intent from the
 * credits fragment when invoked.
 */
package com.renvovik.watweaker.fragment

import android.content.Intent
import android.net.Uri
import com.renvovik.watweaker.model.LibraryCredits

class LibraryUrlOpener(private val credits: LibraryCredits, private val fragment: CreditsFragment):
    Function0<Unit>{
    override operator fun invoke() {
        fragment.startActivity(Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(credits.libraryUrl)
        })
    }
}
