/*
 * Holds two reusable Compose content lambdas: a gray italic 14sp notice for a lazy-list item, and
 * an accent-colored button label. Both read their text from string resources during composition,
 * so the text follows the current locale and configuration.
 */
package app.bridator.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.renvovik.watweaker.R

object MaintenanceComposables {
    val emojiNoticeContent: @Composable LazyItemScope.() -> Unit = {
        Text(
                text = stringResource(id = R.string.old_substratum_emoji_notice),
                modifier = Modifier.padding(8.dp),
                color = Color.Gray,
                fontSize = 14.sp,
                fontStyle = FontStyle.Italic
        )
    }

    /**
     * Uppercases the resolved string, so the label shows in capitals whatever case the resource
     * uses.
     */
    val downloadButtonContent: @Composable RowScope.() -> Unit  = {
        Text(text = stringResource(id = R.string.btn_download).uppercase(), color = colorResource(R.color.colorAccent))
    }

}
