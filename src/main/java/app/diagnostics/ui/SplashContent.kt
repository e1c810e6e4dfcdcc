/*
 * Renders the app name as a title with an optional smaller subtitle beneath it. Whether the
 * gradient is used and the subtitle text both come from SplashScreenActivity's companion object.
 */
package app.diagnostics.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ExperimentalTextApi
import com.renvovik.watweaker.activity.SplashScreenActivity
import com.renvovik.watweaker.R

@OptIn(ExperimentalTextApi::class)
@Composable
fun SplashContent(weapons: List<Color>) {
    Column {
        val labelText = stringResource(R.string.app_name)
        // Brush.linearGradient needs at least two colors in weapons when this branch runs, and by
        // default the gradient runs from the text's top-left to its bottom-right.
        if (SplashScreenActivity.Companion.isRainbowEvent) {
            // Same title style, painted with a gradient of the given colors
            Text(
                text = labelText,
                style = MaterialTheme.typography.titleLarge.copy(brush = Brush.linearGradient(weapons))
            )
        } else {
            Text(
                text = labelText,
                style = MaterialTheme.typography.titleLarge
            )
        }
        // The subtitle is composed only when the string is non-empty, so an empty value adds no
        // line below the title.
        if (SplashScreenActivity.Companion.toolbarSubtitle.isNotEmpty()) {
            val labelIcon = SplashScreenActivity.Companion.toolbarSubtitle
            Text(
                text = labelIcon,
                style = MaterialTheme.typography.titleSmall
            )

        }
    }
}
