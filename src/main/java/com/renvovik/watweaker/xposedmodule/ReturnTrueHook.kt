/*
 * Setting the result before the hooked method runs makes it return true without running its body.
 */
package com.renvovik.watweaker.xposedmodule

import de.robv.android.xposed.XC_MethodHook

class ReturnTrueHook : XC_MethodHook() {
    override fun beforeHookedMethod(param: MethodHookParam?) {
        super.beforeHookedMethod(param)
        param?.result = true
    }
}
