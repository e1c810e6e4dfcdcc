/*
 * Before each hooked call, replaces its first argument with a Typeface loaded from
 * WATweaker/Fonts/GlobalUI.ttf under external storage, so the call uses that font.
 */
package com.renvovik.watweaker.xposedmodule

import android.graphics.Typeface
import android.os.Environment
import de.robv.android.xposed.XC_MethodHook

class FontOverrideHook : XC_MethodHook() {
    override fun beforeHookedMethod(param: MethodHookParam?) {
        super.beforeHookedMethod(param)
        if (param != null) {
            param.args[0] = Typeface.createFromFile("${Environment.getExternalStorageDirectory().path}/WATweaker/Fonts/GlobalUI.ttf")
        }
    }
}
