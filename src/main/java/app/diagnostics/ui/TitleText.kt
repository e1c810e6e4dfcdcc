/*
 * Shows a tab title as plain text in the default text style.
 */
package app.diagnostics.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun TitleText(text: String) {
    Text(
        text = text
    )
}
