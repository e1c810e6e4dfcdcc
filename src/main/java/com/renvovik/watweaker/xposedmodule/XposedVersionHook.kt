/*
 * Sets the result before the hooked method runs, so it returns the current Xposed API version from
 * XposedBridge instead of running its body.
 */
package com.renvovik.watweaker.xposedmodule

import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge

class XposedVersionHook : XC_MethodHook() {
    override fun beforeHookedMethod(param: MethodHookParam?) {
        super.beforeHookedMethod(param)
        param?.result = XposedBridge.getXposedVersion()
    }

}
