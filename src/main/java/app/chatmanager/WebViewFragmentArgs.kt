/*
 * Carries the web view screen's url navigation argument and rebuilds it from a Bundle, using a
 * default when the key is absent.
 */
package app.chatmanager

import android.os.Bundle
import androidx.navigation.NavArgs

data class WebViewFragmentArgs(val url: String = "https://app.example") : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): WebViewFragmentArgs {
            bundle.classLoader = WebViewFragmentArgs::class.java.classLoader
            // A present key holding null throws IllegalArgumentException, while a missing key
            // falls back to the default.
            val url = if (bundle.containsKey("url")) {
                bundle.getString("url")
                    ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            } else {
                "https://app.example"
            }
            return WebViewFragmentArgs(url)
        }
    }
}
