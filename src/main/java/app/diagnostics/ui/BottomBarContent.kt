/*
 * Stacks the navigation host above a full-width banner ad, with the host taking whatever height
 * the ad leaves free.
 */
package app.diagnostics.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.nav.BottomNavHost
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.navigation.NavHostController

@Composable
fun BottomBarContent(navController: NavHostController, padding: PaddingValues) {
    Column {
        // weight(1f) gives this box the height left after the ad is measured, and the scaffold
        // padding is applied only here, not around the ad.
        Box(modifier = Modifier.padding(padding).fillMaxSize().weight(1f)) {
            BottomNavHost(navController)
        }
        // AndroidView calls the factory once to create the view, so the ad request is made on
        // first composition, not on each recomposition.
        AndroidView(
            factory  = AdViewFactory::create,
            modifier = Modifier.fillMaxWidth()
        )
    }
}
