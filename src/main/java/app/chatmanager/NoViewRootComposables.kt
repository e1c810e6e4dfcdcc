/*
 * Provides one shared composable that reads the current Android context and shows
 * NoViewRootContent inside AppTheme, passing false as its first argument.
 */
package app.chatmanager

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import theme.AppTheme

internal object NoViewRootComposables {
    val noViewRootContent: @Composable () -> Unit = NoViewRootComposable

    private object NoViewRootComposable : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            val context = LocalContext.current
            AppTheme(false, NoViewRootContent(context))
        }
    }
}
