/*
 * Renders the Cancel label of the preference dialog's button in the caller's color with the
 * theme's bodyLarge style.
 */
package app.settings.ui

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
internal fun CancelButtonContent(c: Color) {
    Text(
        text = "Cancel",
        color = c,
        style = MaterialTheme.typography.bodyLarge,
    )
}
