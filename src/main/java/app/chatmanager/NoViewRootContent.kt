/*
 * Draws a full-screen notice built from a lock image above the no_view_root message. The image
 * doubles as a button that opens RootRequiredDialogLambda with the context given at construction,
 * and it shows no ripple.
 */
package app.chatmanager

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvovik.watweaker.R

class NoViewRootContent(private val context: Context) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The Box fills the screen and centers its child, so the column sits in the vertical
        // middle while spanning the full width.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The image and the text are stacked with 8 dp between them and centered horizontally
            // within the full-width column.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Tapping the lock icon explains that root access is required.
                Image(
                    painter = painterResource(R.drawable.ic_lock_teal_700_48dp),
                    contentDescription = null,
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = RootRequiredDialogLambda(context)
                    )
                )
                // Only the font size is taken from bodyMedium; the rest of the text style comes
                // from Text's defaults.
                Text(
                    text = stringResource(R.string.no_view_root),
                    fontSize = MaterialTheme.typography.bodyMedium.fontSize
                )
            }
        }
    }
}
