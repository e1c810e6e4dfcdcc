package app.about

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Star
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.preference.PreferenceManager
import app.toast.ToastUtils
import com.renvovik.watweaker.activity.SplashScreenActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The settings rows' icons (the core icon set's nearest ones). */
object SettingsIcons {
    val AutoAwesomeIcon: ImageVector = Icons.Filled.Star
    val TranslateIcon: ImageVector = Icons.Filled.Settings
    val NotificationsOffIcon: ImageVector = Icons.Filled.Notifications
    val MonetizationOnIcon: ImageVector = Icons.Filled.ShoppingCart
    val DisablePrideIcon: ImageVector = Icons.Filled.Favorite
}

/**
 * The beta-UI switch: copies the choice to the preference the splash reads, then restarts the app
 * through the splash, which opens the old or the new main screen.
 */
class RestartAppOnClick(private val context: Context, private val scope: CoroutineScope) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        scope.launch {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("use_new_app_ui", enabled).commit()
            context.startActivity(Intent(context, SplashScreenActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
    }
}

/** Rows whose action the new UI does not have yet. */
class NotImplementedToast(private val context: Context) : () -> Unit {
    override fun invoke() {
        ToastUtils.info(context, "Not implemented yet", Toast.LENGTH_SHORT).show()
    }
}

class NotImplementedToastOnToggle(private val context: Context) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) = NotImplementedToast(context)()
}
