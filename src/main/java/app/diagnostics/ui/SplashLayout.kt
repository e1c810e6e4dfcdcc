package app.diagnostics.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The splash text goes in as a lambda, so TopAppBar decides where it composes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SplashLayout(weapons: List<Color>) {
    TopAppBar(
        title = {
            SplashContent(weapons)
        }
    )
}
