/*
 * Loads the "xposed_patch" preferences the same way as PatchPreferencesLoader, then writes one
 * Xposed log line: either the value count with the stored patch_version, or a warning.
 */
package com.renvovik.watweaker.xposedmodule

import android.os.Build
import de.robv.android.xposed.XSharedPreferences
import de.robv.android.xposed.XposedBridge

object PatchPreferencesLoaderLogged : () -> XSharedPreferences {
    override fun invoke(): XSharedPreferences {
        val xsp = XSharedPreferences("com.renvovik.watweaker", "xposed_patch")
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || XposedBridge.getXposedVersion() >= 93) {
            xsp.makeWorldReadable()
        }
        xsp.reload()
        if (xsp.all.isNotEmpty()) XposedBridge.log("WA TWEAKER: Loaded " + xsp.all.size + " values from the xposed patch for WhatsApp " + xsp.getString("patch_version", "0.0.0.0"))
        else XposedBridge.log("WA TWEAKER: The xposed patch cannot be read! The xposed tweaks will work only with WhatsApp 2.20.207.5")
        return xsp
    }
}
