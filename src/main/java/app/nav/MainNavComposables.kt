package app.nav

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.diagnostics.ui.BottomBarContent
import app.diagnostics.ui.NavBarHost
import app.diagnostics.ui.SettingsScreen
import app.diagnostics.ui.SplashLayout
import com.renvovik.watweaker.R
import theme.AppTheme

/** The new UI's preferences, stored with DataStore in the file "settings". */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/** One entry of the navigation bar: the route it opens, its label and icon. */
data class BottomNavItem(val route: String, @StringRes val labelResId: Int, val icon: ImageVector)

object MainNavComposables {
    /** The new UI's screens, in the bar's order. */
    val items = listOf(BottomNavItem("settings", R.string.nav_settings, Icons.Filled.Settings))

    /** The title's gradient when the rainbow event is on. */
    private val rainbow = listOf(Color.Red, Color(0xFFFF9800), Color.Yellow, Color.Green, Color.Blue, Color(0xFF9C27B0))

    /** MainActivityV2's content: the title bar, the navigation bar below, the selected screen between. */
    val navHostContent: @Composable () -> Unit = {
        AppTheme {
            val navController = rememberNavController()
            val selectedIndex = remember { mutableStateOf(0) }
            Scaffold(topBar = { SplashLayout(rainbow) }, bottomBar = { NavBarHost(items, selectedIndex, navController) }) { padding ->
                BottomBarContent(navController, padding)
            }
        }
    }
}

/** The graph of the new UI: one destination per BottomNavItem route. */
@Composable
fun BottomNavHost(navController: NavHostController) {
    NavHost(navController, startDestination = MainNavComposables.items[0].route) {
        composable("settings") { SettingsScreen() }
    }
}
