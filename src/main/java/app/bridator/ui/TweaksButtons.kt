/*
 * Provides the label content for the maintenance screen's buttons. Each label is a bold, uppercase
 * Text read from a string resource during composition. The lambdas fill a Button's content slot,
 * so they run in RowScope and render inside the button's row.
 */
package app.bridator.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.renvovik.watweaker.R

object TweaksButtons {
    /**
     * Kept as vals, so each label lambda is created once and shared by every composition that
     * passes it to a Button.
     */
    val removeEmojiButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.remove_emoji_list).uppercase(),
            fontWeight = FontWeight.Bold
        )
    }
    val downgradeButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.wa_downgrade_button).uppercase(),
            fontWeight = FontWeight.Bold
        )
    }
    val whatsappCleanerButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.btn_whatsapp_cleaner).uppercase(),
            fontWeight = FontWeight.Bold
        )
    }
    val extractAvatarButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.extract_avatar_button).uppercase(),
            fontWeight = FontWeight.Bold
        )
    }
    val extractStatusButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.extract_status_button).uppercase(),
            fontWeight = FontWeight.Bold
        )
    }
    val extractWaApkButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.btn_extract_wa_apk).uppercase(),
            fontWeight = FontWeight.Bold
        )
    }
    /**
     * Uses the same string resource as the chat dialog's title, so changing that resource changes
     * both the button and the dialog.
     */
    val click2ChatButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.btn_click_2_chat).uppercase(),
            fontWeight = FontWeight.Bold
        )
    }
}
