/*
 * Callers invoke this object like a function; each call opens the module's "watweaker_xposed"
 * preferences and reloads them before returning.
 */
package com.renvovik.watweaker.xposedmodule

import android.os.Build
import de.robv.android.xposed.XSharedPreferences
import de.robv.android.xposed.XposedBridge

object PatchPreferencesLoader : () -> XSharedPreferences {
    override fun invoke(): XSharedPreferences {
        val xsp = XSharedPreferences("com.renvovik.watweaker", "watweaker_xposed")
        // The file is made world-readable only below Android N or on Xposed API 93 and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || XposedBridge.getXposedVersion() >= 93) {
            xsp.makeWorldReadable()
        }
        xsp.reload()
        return xsp
    }
}
