/*
 * After the hooked method returns, on Android N and later only, posts a new StartupTask to the
 * main looper to run one second later; older versions post nothing.
 */
package com.renvovik.watweaker.xposedmodule

import android.os.Build
import android.os.Handler
import android.os.Looper
import app.xposed.StartupTask
import de.robv.android.xposed.XC_MethodHook

class PostDelayedHook : XC_MethodHook() {
    override fun afterHookedMethod(param: MethodHookParam?) {
        super.afterHookedMethod(param)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Handler(Looper.getMainLooper()).postDelayed(StartupTask(), 1000)
    }
}
