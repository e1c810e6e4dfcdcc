/*
 * Hooks the getInt and getBoolean lookups of one configuration class with limit and flag hooks,
 * then hooks its getBoolean again with a separate lock hook.
 */
package app.xposed

import com.renvovik.watweaker.xposedmodule.AppLockHook
import com.renvovik.watweaker.xposedmodule.FeatureFlagHook
import com.renvovik.watweaker.xposedmodule.StringLimitHook

import de.robv.android.xposed.XposedBridge
import de.robv.android.xposed.XposedHelpers

object HiddenFeaturesHook {
    fun hookHiddenFeatures(classLoader: ClassLoader) {
        // Each group has its own try, so a failure in the first still lets the second be
        // attempted; errors are only logged.
        try {
            val configHookClass = XposedHelpers.findClass("X.2mX", classLoader)
            XposedHelpers.findAndHookMethod(configHookClass, "getInt", String::class.java, Int::class.java, StringLimitHook())
            XposedHelpers.findAndHookMethod(configHookClass, "getBoolean", String::class.java, Boolean::class.java, FeatureFlagHook())
        } catch (e: Throwable) {
            XposedBridge.log("WA TWEAKER: An error occurred while enabling the hidden features. Send a report via email please.")
        }
        try {
            XposedHelpers.findAndHookMethod("X.2mX", classLoader, "getBoolean", String::class.java, Boolean::class.java, AppLockHook())
        } catch (e: Throwable) {
            XposedBridge.log("WA TWEAKER: An error occurred while enabling some magic features. Did you download the xposed patch?")
        }
    }
}
