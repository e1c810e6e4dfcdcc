/*
 * Holds one shared composable that draws the rounded file-download icon tinted with the accent
 * color. It is exposed as a plain function value, so callers can pass it wherever a composable
 * lambda is expected.
 */
package app.chatmanager

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FileDownload
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.renvovik.watweaker.R

internal object DownloadIconComposables {
    val downloadIcon: @Composable () -> Unit = DownloadIconComposable

    private object DownloadIconComposable : @Composable () -> Unit {
        @Composable
        override fun invoke() {
            Icon(
                imageVector = Icons.Rounded.FileDownload,
                contentDescription = null,
                tint = colorResource(R.color.colorAccent)
            )
        }
    }
}
