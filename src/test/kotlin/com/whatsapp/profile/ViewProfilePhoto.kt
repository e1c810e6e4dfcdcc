// Stand-in of the target app for the Xposed host and tests (see X/TargetApp.kt): building the menu
// asks X.3D9.A0U whether to show its first item.
package com.whatsapp.profile

import android.view.Menu

class ViewProfilePhoto {
    fun onCreateOptionsMenu(menu: Menu) {
        menu.getItem(0).isVisible = X.callHooked(X.`3D9`::class.java, "A0U", X.`3D9`()) == true
    }
}
