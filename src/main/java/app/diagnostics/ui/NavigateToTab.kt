package app.diagnostics.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.compose.runtime.MutableState
import app.nav.BottomNavItem
import g4.w_2

fun NavigateToTab(index: Int, navController: w_2, item: BottomNavItem, selectedIndex: MutableState<Int>) {
    // The selection changes first, so the tab stays highlighted even if the lookup below throws.
    selectedIndex.value = index

    val uri = Uri.parse("android-app://androidx.navigation/${item.route}")
    val request = g4.q(uri, null, null)

    // Throws when no destination in the graph matches the route.
    val match = navController.c_4!!.h(request)
        ?: throw IllegalArgumentException("Navigation destination that matches request $request cannot be found in the navigation graph ${navController.c_4}")

    val destinationId = match.A
    val args = destinationId.d(match.B) ?: Bundle()

    Intent().run {
        setDataAndType(uri, null)
        action = null
        args.putParcelable("android-support-nav:controller:deepLinkIntent", this)
    }

    navController.j(destinationId, args, null, null)
}
