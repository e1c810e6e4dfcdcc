/*
 * Builds the credits screen's lazy-list content from a fixed array of library credits. On each
 * call the entries are copied into a snapshot state list, sorted by name without regard to case,
 * and handed to the list scope as one item per entry. Each item draws itself through
 * LibraryCreditsItemContent. That class receives the whole sorted list, the fragment and the
 * item's index, so the item count and the item content must both come from the same sorted list.
 */
package com.renvovik.watweaker.fragment

import com.renvovik.watweaker.model.LibraryCredits
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.mutableStateListOf
import app.chatmanager.LibraryCreditsItemContent

/**
 * Implements (LazyListScope) -> Unit, so an instance can be passed straight to a LazyColumn as its
 * content lambda; the fragment is only forwarded to each item's content.
 */
class CreditsLazyListContent(
    val fragment: CreditsFragment
) : (LazyListScope) -> Unit {
    /**
     * Every call rebuilds the array, the state list and the sorted copy from scratch, so no
     * ordering or entries carry over between calls.
     */
    override operator fun invoke(lazyListScope: LazyListScope) {
        // Orders the credits by library name, ignoring case
        class LibraryNameComparator : Comparator<LibraryCredits> {
            /**
             * Lowercasing both names first keeps case from deciding the order. For example, "gson"
             * lands between "Dexplore" and "KFingerprintManager" rather than after every
             * capitalised name, as it would with a plain comparison.
             */
            override fun compare(first: LibraryCredits, second: LibraryCredits): Int =
                first.libraryName.lowercase().compareTo(second.libraryName.lowercase())
        }
        // The array order does not decide what is displayed, because the sort below reorders every
        // entry; a new entry can go anywhere here.
        val libraries = arrayOf(
            LibraryCredits(
                "libsu",
                "jdoe",
                "An Android library that provides APIs to a Unix (root) shell.",
                "https://github.com/jdoe/libsu"
            ),
            LibraryCredits(
                "Changeloglib",
                "Jane Roe",
                "ChangelogLib provides an easy way to display a change log in your Android app.",
                "https://github.com/janeroe/changeloglib"
            ),
            LibraryCredits(
                "Toasty",
                "mroe",
                "The usual Toast, but with steroids.",
                "https://github.com/mroe/Toasty"
            ),
            LibraryCredits(
                "Xposed Framework",
                "xmod77",
                "Xposed is a framework for modules that can change the behavior of the system and apps without touching any APKs.",
                "http://repo.xposed.info/"
            ),
            LibraryCredits(
                "Material Dialogs",
                "Sam Example",
                "A beautiful and fluid dialogs API for Kotlin & Android.",
                "https://github.com/samexample/material-dialogs"
            ),
            LibraryCredits(
                "Coil",
                "coil-kt",
                "An image loading library for Android backed by Kotlin Coroutines.",
                "https://github.com/coil-kt/coil"
            ),
            LibraryCredits(
                "OkHttp",
                "square",
                "An HTTP & HTTP/2 client for Android and Java applications.\ufe0f",
                "https://github.com/square/okhttp"
            ),
            LibraryCredits(
                "gson",
                "Google",
                "A Java serialization/deserialization library to convert Java Objects into JSON and back\ufe0f",
                "https://github.com/google/gson"
            ),
            LibraryCredits(
                "CircleImageView",
                "Kim Sample",
                "A circular ImageView for Android.",
                "https://github.com/kimsample/CircleImageView"
            ),
            LibraryCredits(
                "KFingerprintManager",
                "leesample",
                "A small library to handle Android fingerprint API.",
                "https://github.com/leesample/FingerprintManager"
            ),
            LibraryCredits(
                "Lottie",
                "Airbnb",
                "Render After Effects animations natively on Android and iOS, Web, and React Native ",
                "https://github.com/airbnb/lottie-android"
            ),
            LibraryCredits(
                "Animated and Static Stickers",
                "Telegram",
                "In the app there are some stickers extracted from Telegram like PatrickBob and AnimatedEmojis\n\nhttps://t.me/addstickers/PatrickBob\nhttps://t.me/addstickers/AnimatedEmojies",
                "https://telegram.org"
            ),
            LibraryCredits(
                "Noto Animated Emoji",
                "Google",
                "Animated emojis",
                "https://googlefonts.github.io/noto-emoji-animation/"
            ),
            LibraryCredits(
                "Dexplore",
                "patexample",
                "A dex analyzing library for finding obfuscated classes and methods at runtime.",
                "https://github.com/patexample/Dexplore/"
            )
        )
        // The state list only serves as the source for the sort below.
        val stateList = mutableStateListOf<LibraryCredits>()
        // All entries go in with one addAll call.
        stateList.addAll(libraries.asList())
        // sortedWith returns a new list and is stable, so names that are equal ignoring case keep
        // their array order; later edits to stateList would not change sorted.
        val sorted = stateList.sortedWith(LibraryNameComparator())
        // The count and the item content take the same sorted list. Index i therefore refers to
        // the same entry in each.
        lazyListScope.items(
            sorted.size,
            null,
            { null }
        ) { index -> LibraryCreditsItemContent(sorted, fragment).invoke(this, index) }
    }
}
