/*
 * Orders library credits by lowercased name, so "alpha" sorts before "Beta" even though plain
 * string comparison puts uppercase letters first.
 */
package app.chatmanager

import com.renvovik.watweaker.model.LibraryCredits

class LibraryNameComparator<T> : Comparator<LibraryCredits> {
    override fun compare(a: LibraryCredits, b: LibraryCredits): Int {
        val nameA = a.libraryName.lowercase()
        val nameB = b.libraryName.lowercase()
        return compareValues(nameA, nameB)
    }
}
