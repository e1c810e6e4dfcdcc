package app.diagnostics.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.nav.BottomNavHost
import g4.w_2
import y.o1_2

@Composable
fun BottomBarContent(navController: w_2, padding: PaddingValues) {
    Column {
        // weight(1f) gives the nav host all space left after the ad view takes its own height.
        Box(modifier = o1_2.d(Modifier.padding(padding)).weight(1f)) {
            BottomNavHost(navController)
        }
        // The factory runs when the view is first created; later recompositions reuse the same
        // AdView.
        AndroidView(
            factory  = AdViewFactory::create,
            modifier = o1_2.e(Modifier)
        )
    }
}
