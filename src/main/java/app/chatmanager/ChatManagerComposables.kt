/*
 * Holds two content lambdas for buttons in a Compose row. Each shows one localized label: one for
 * choosing an APK and one for downgrading.
 */
package app.chatmanager

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.renvovik.watweaker.R

object ChatManagerComposables {

    val chooseApkButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.btn_choose_apk))
    }

    val downgradeButton: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = R.string.downgrade_btn))
    }
}
