package app.listeners

import androidx.compose.runtime.Composable

/** The secret screen's composable lambdas: its top bar shows nothing. */
object SecretComposables {
    val secretPreview: @Composable () -> Unit = {}
}
