package com.renvovik.watweaker.xposedmodule

import android.view.Menu
import de.robv.android.xposed.XC_MethodHook

class MenuItemRemoveHook : XC_MethodHook() {
    override fun afterHookedMethod(param: MethodHookParam?) {
        super.afterHookedMethod(param)
        if (param != null) {
            // Drops the first entry of the menu passed in
            val menu = param.args[0] as Menu
            // An empty menu makes getItem(0) throw; otherwise the item at index zero is removed by
            // its id.
            menu.removeItem(menu.getItem(0).itemId)
        }
    }
}
