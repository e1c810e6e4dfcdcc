package app.diagnostics.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import l0.v_2

/**
 * The splash text goes in as a lambda, so v_2.b decides where it composes.
 */
@Composable
fun SplashLayout(weapons: List<Color>) {
    v_2.b(
        {
            SplashContent(weapons)
        }
    )
}
