/*
 * Makes the hooked method return true, without running its body, when Module.biometricsAppLock is
 * on and its first argument matches the decoded key.
 */
package com.renvovik.watweaker.xposedmodule

import android.util.Base64

import de.robv.android.xposed.XC_MethodHook

internal class AppLockHook : XC_MethodHook() {

    override fun beforeHookedMethod(param: MethodHookParam?) {
        super.beforeHookedMethod(param)
        if (param != null) {
            // The cast throws if the first argument is null or not a String.
            val propsKey = param.args[0] as String

            when {
                Module.biometricsAppLock && String(Base64.decode("YWJfcHJvcHM6YXBwX2xvY2tlZF93aXRoX2Jpb21ldHJpY3M=", 0), Charsets.UTF_8)
                    .contentEquals(propsKey) -> param.result = true
            }
        }
    }
}
