/*
 * Wraps Compose content in Material 3 with one of two colour schemes, chosen by darkTheme, which
 * defaults to the system's dark-mode setting. Only primary and secondary are set; the other scheme
 * colours keep Material's defaults.
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** The app's Compose theme: its green on Material 3, light or dark. */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val colors = if (darkTheme) {
        darkColorScheme(primary = Color(0xFF25D366), secondary = Color(0xFF128C7E))
    } else {
        lightColorScheme(primary = Color(0xFF075E54), secondary = Color(0xFF25D366))
    }
    MaterialTheme(colorScheme = colors, content = content)
}
