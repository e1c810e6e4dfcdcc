/*
 * Composable that reads this app's versionName from the package manager on each composition and
 * shows it under the app name.
 */
package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.renvovik.watweaker.R

/** The information tab: the app's name and installed version. */
@Composable
fun InformationContent() {
    val context = LocalContext.current
    // versionName can be null; the second text then fills its slot with an empty string.
    val version = context.packageManager.getPackageInfo(context.packageName, 0).versionName
    Column(modifier = Modifier.padding(16.dp)) {
        Text(text = stringResource(R.string.app_name), style = MaterialTheme.typography.titleLarge)
        // info_installed_version must be a format string with one argument slot, which takes the
        // version.
        Text(text = stringResource(R.string.info_installed_version, version ?: ""))
    }
}
