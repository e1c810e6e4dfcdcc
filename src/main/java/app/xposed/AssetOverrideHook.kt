/*
 * Redirects an app's reads of emoji PNG assets to files in a per-package folder on external
 * storage, falling back to the bundled asset when no such file exists. When the package loads,
 * AssetManager.open and openFd are hooked with two near-identical hooks sharing one base
 * directory. Each hook sets the result before the method runs, so the original call is skipped
 * only when a replacement file is found.
 */
package app.xposed

import android.content.res.AssetFileDescriptor
import android.os.Environment
import android.os.ParcelFileDescriptor

import de.robv.android.xposed.IXposedHookLoadPackage
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedHelpers
import de.robv.android.xposed.callbacks.XC_LoadPackage

import java.io.File

class AssetOverrideHook(private val packageName: String) : IXposedHookLoadPackage {

    class OpenHook(private val path: String) : XC_MethodHook() {
        override fun beforeHookedMethod(param: MethodHookParam?) {
            if (param == null) {
                return
            }

            // Both substrings must appear somewhere in the asset name; any other asset passes
            // through untouched.
            if (!(param.args[0] as String).contains("emoji") || !(param.args[0] as String).contains(".png")) {
                return
            }

            // Stripping "emoji/" maps "emoji/e1.png" to base + "e1.png", so replacement files sit
            // flat in the package folder.
            val target = File(path + (param.args[0] as String).replace("emoji/", ""))
            if (!target.exists()) {
                return
            }

            param.result = target.inputStream()
        }
    }

    class OpenFdHook(private val path: String) : XC_MethodHook() {
        override fun beforeHookedMethod(param: MethodHookParam?) {
            if (param == null) {
                return
            }

            if (!(param.args[0] as String).contains("emoji") || !(param.args[0] as String).contains(".png")) {
                return
            }

            val target = File(path + (param.args[0] as String).replace("emoji/", ""))
            if (!target.exists()) {
                return
            }

            // openFd returns an AssetFileDescriptor, so the replacement file is wrapped in one
            val descriptor = ParcelFileDescriptor.open(target, ParcelFileDescriptor.MODE_READ_ONLY)
            // The length comes from the file, so the descriptor spans the whole replacement from
            // offset 0.
            param.result = AssetFileDescriptor(descriptor, 0, target.length())
        }
    }

    override fun handleLoadPackage(loadPackageParam: XC_LoadPackage.LoadPackageParam) {
        // The base ends with a slash, so asset names can be appended directly.
        val base = Environment.getExternalStorageDirectory().path + "/WATweaker/Resources/$packageName/"
        XposedHelpers.findAndHookMethod("android.content.res.AssetManager", loadPackageParam.classLoader, "open", String::class.java, OpenHook(base))
        XposedHelpers.findAndHookMethod("android.content.res.AssetManager", loadPackageParam.classLoader, "openFd", String::class.java, OpenFdHook(base))
    }

}
