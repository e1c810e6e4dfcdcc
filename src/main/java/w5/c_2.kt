/*
 * Builds a string key from a Uri. For android.resource URIs it appends the current night-mode bits
 * from the resources reached through options, so light and dark variants get distinct keys.
 */
package w5

import measure.l_2
import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

class c_2 : b_2 {
    override fun a(data: Any, options: l_2): String = with(data as Uri) {
        if (scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Example: with night mode on, the masked value is 32, so the key is the Uri text
            // followed by "-32".
            toString().plus("-")
                    .plus(options.a.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)

        } else {
            toString()
        }
    }
}
