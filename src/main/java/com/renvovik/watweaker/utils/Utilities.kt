/*
 * Moves the target app's preference XML files between its data folder and this app's, reads them
 * back, and reports the target app's version. applyPreference copies one of three files through a
 * shell job and leaves the write to PreferenceWriteCallback. refreshTweakStates copies the same
 * file synchronously, loads it through reflection and marks each tweak whose stored value matches,
 * returning the list as JSON. syncSharedPreferences opens this app's own preference files to other
 * processes. The version getters fall back to zero values when the package is missing.
 */
package com.renvovik.watweaker.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.AsyncTask
import android.util.Log
import androidx.annotation.Keep
import androidx.fragment.app.FragmentActivity
import app.core.IgnoreBooleanLambda
import app.core.PreferenceWriteCallback
import com.renvovik.watweaker.R
import com.renvovik.watweaker.model.RootTweaks
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import com.topjohnwu.superuser.Shell
import tasks.BackgroundTask
import java.io.File
import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException

object Utilities {
    const val TAG = "Utilities"
    /**
     * The owner and group are joined as owner.group, and the path is quoted so a path with spaces
     * stays one argument.
     */
    @Suppress("SpellCheckingInspection")
    private const val CHOWN_FORMAT = "chown %s.%s \"%s\""

    /**
     * The flags pick the file: isLight wins over isAbProps, and with both false the server props
     * file is used. getApplicationInfo throws NameNotFoundException if either package is missing,
     * and nothing here catches it. submit is asynchronous, so this returns before the commands
     * run, and the write happens only in the callback.
     */
    @JvmStatic
    fun applyPreference(context: Context, key: Array<String?>, preferenceType: String, preferenceValue: Any, isLight: Boolean = false, isAbProps: Boolean = false) {
        val whatsAppDataDir = context.packageManager.getApplicationInfo("com.whatsapp", 0).dataDir
        val watweakerDataDir = context.packageManager.getApplicationInfo("com.renvovik.watweaker", 0).dataDir
        val oldFile = if (isLight) "$whatsAppDataDir/shared_prefs/com.whatsapp_preferences_light.xml"
            else if (isAbProps) "$whatsAppDataDir/shared_prefs/ab-props.xml"
            else "$whatsAppDataDir/shared_prefs/server_prop_preferences.xml"
        val newFile = if (isLight) "$watweakerDataDir/shared_prefs/com.whatsapp_preferences_light.xml"
            else if (isAbProps) "$watweakerDataDir/shared_prefs/ab-props.xml"
            else "$watweakerDataDir/shared_prefs/server_prop_preferences.xml"
        // Takes other users' access off WhatsApp's prefs file, its shared_prefs folder and its data folder,
        // then copies the file into this app's shared_prefs. The callback gets both paths plus the
        // key and value to write.
        Shell.sh(
            "chmod o-rwx $oldFile"
        )
            .add("chmod o-rw $whatsAppDataDir/shared_prefs")
            .add("chmod o-rw $whatsAppDataDir")
            .add("cp $oldFile $newFile")
            // The root shell's copy is handed to this app, which reads and rewrites it. Only after a
            // successful copy: the job's result is its last command's, so a failed cp fails the job.
            .add("[ \$? -eq 0 ] && ${chownToApp(context, newFile)}")
            .submit(PreferenceWriteCallback(context, isLight, isAbProps, key, preferenceType, preferenceValue, newFile, oldFile))
    }

    /** The command that gives a copy made by the root shell to this app's uid, as owner and group. */
    private fun chownToApp(context: Context, file: String) =
        String.format(CHOWN_FORMAT, context.applicationInfo.uid, context.applicationInfo.uid, file)

    /**
     * Gives a file back to the target app's uid through su. Returns false when there is no package
     * manager or the package is missing; otherwise it returns whether the su command succeeded.
     * For example, uid 10123 gives chown 10123.10123 "path".
     */
    @JvmStatic
    fun fixOwnership(context: Context, file: String): Boolean {
        Log.d(TAG, String.format("fixUserAndGroupId(%s, %s)", file, "com.whatsapp"))

        val pm = context.packageManager ?: return false

        var uid: String
        try {
            uid = pm.getApplicationInfo("com.whatsapp", 0).uid.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "error while getting uid", e)
            return false
        }

        if (uid.isEmpty()) {
            Log.d(TAG, "uid is undefined")
            return false
        }

        return Shell.su(
            String.format(CHOWN_FORMAT, uid, uid, file)
        )
            .exec().isSuccess
    }

    /**
     * Blocks while it runs two shell commands, then reads the file. The isChecked flag of every
     * list element is changed in place, and the same list is also returned as JSON.
     */
    fun refreshTweakStates(strings: ArrayList<RootTweaks>, activity: FragmentActivity, isLight: Boolean, isAbProps: Boolean): String {
        val whatsAppDataDir = activity.packageManager.getApplicationInfo("com.whatsapp", 0).dataDir
        val watweakerDataDir = activity.packageManager.getApplicationInfo("com.renvovik.watweaker", 0).dataDir

        if (isLight) {
            val file1 = "$whatsAppDataDir/shared_prefs/com.whatsapp_preferences_light.xml"
            val file2 = "$watweakerDataDir/shared_prefs/com.whatsapp_preferences_light.xml"
            Shell.sh("cp $file1 $file2").exec()
            Shell.sh(chownToApp(activity, file2)).exec()
        } else if (isAbProps) {
            val file1 = "$whatsAppDataDir/shared_prefs/ab-props.xml"
            val file2 = "$watweakerDataDir/shared_prefs/ab-props.xml"
            Shell.sh("cp $file1 $file2").exec()
            Shell.sh(chownToApp(activity, file2)).exec()
        } else {
            val file1 = "$whatsAppDataDir/shared_prefs/server_prop_preferences.xml"
            val file2 = "$watweakerDataDir/shared_prefs/server_prop_preferences.xml"
            Shell.sh("cp $file1 $file2").exec()
            Shell.sh(chownToApp(activity, file2)).exec()
        }

        // When the isAndroidPie resource is true, the copy just made in this app's folder is read;
        // otherwise the target app's own file is read directly, and the copy goes unused.
        val file = when {
            activity.resources.getBoolean(R.bool.isAndroidPie) -> if (isLight) File("$watweakerDataDir/shared_prefs/com.whatsapp_preferences_light.xml") else if (isAbProps) File("$watweakerDataDir/shared_prefs/ab-props.xml") else File("$watweakerDataDir/shared_prefs/server_prop_preferences.xml")
            isLight -> File("$whatsAppDataDir/shared_prefs/com.whatsapp_preferences_light.xml")
            isAbProps -> File("$whatsAppDataDir/shared_prefs/ab-props.xml")
            else -> File("$whatsAppDataDir/shared_prefs/server_prop_preferences.xml")
        }

        // Reads the preferences file through the hidden SharedPreferencesImpl class
        val clazz: Class<*>? = try {
            Class.forName("android.app.SharedPreferencesImpl")
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            null
        }

        val constructor = try {
            clazz!!.getDeclaredConstructor(File::class.java, Int::class.javaPrimitiveType)
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            null
        }

        // SharedPreferencesImpl's constructor is not public, so it must be made accessible before
        // newInstance can call it.
        constructor!!.isAccessible = true

        val instance = try {
            constructor.newInstance(file, 3)
        } catch (e: InstantiationException) {
            e.printStackTrace()
            null
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
            null
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
            null
        }

        // Only the "int" and "long" types are compared; a tweak of any other type keeps its
        // isChecked value. A missing key reads as 0, so a tweak whose propValue is 0 counts as
        // checked when the key is absent. A propValue of the wrong boxed type fails the cast and
        // unchecks the tweak. An exception, such as a stored value of another type, is printed and
        // leaves only that tweak unchanged.
        for (rootTweaks in strings) {
            try {
                when (rootTweaks.propType) {
                    "int" -> {
                        val getInt = clazz!!.getMethod("getInt", String::class.java, Int::class.javaPrimitiveType)
                        val intValue =
                            getInt.invoke(instance, rootTweaks.propName, 0) as Int
                        val value = rootTweaks.propValue as? Int
                        rootTweaks.isChecked = value != null && (intValue == value)
                    }
                    "long" -> {
                        val getLong = clazz!!.getMethod("getLong", String::class.java, Long::class.javaPrimitiveType)
                        val longValue =
                            getLong.invoke(instance, rootTweaks.propName, 0L) as Long
                        val value = rootTweaks.propValue as? Long
                        rootTweaks.isChecked = value != null && (longValue == value)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The TypeToken fixes the declared list type for Gson. An IOException from the writer is
        // rethrown unchecked as JsonIOException.
        val gson = Gson()
        val json: String
        val appData = strings
        val appDataType = object : TypeToken<ArrayList<RootTweaks?>?>() {}.type
        val writer = StringWriter()
        try {
            val jsonWriter = gson.newJsonWriter(writer)
            gson.toJson(appData, appDataType, jsonWriter)
            json = writer.toString()
            return json
        } catch (e: IOException) {
            throw JsonIOException(e)
        }
    }

    /**
     * Splits versionName on a literal dot, so "2.21.5" gives ["2", "21", "5"]. A missing package
     * gives three "0" parts.
     */
    @JvmStatic
    fun getAppVersionParts(activity: FragmentActivity): Array<String?> {
        return try {
            activity.packageManager.getPackageInfo("com.whatsapp", 0).versionName.split(Regex("\\.")).toTypedArray()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            arrayOf("0", "0", "0")
        }
    }

    /**
     * A null context, or a missing package, gives 0.
     */
    @JvmStatic
    fun getWhatsAppVersionCode(context: Context?): Int {
        return try {
            val pInfo = context?.packageManager?.getPackageInfo("com.whatsapp", 0)
            pInfo?.versionCode ?: 0
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            0
        }
    }

    @JvmStatic
    fun getWhatsAppVersionName(context: Context): String {
        return try {
            val pInfo = context.packageManager.getPackageInfo("com.whatsapp", 0)
            pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            "0.0.0"
        }
    }

    /**
     * The target app's version for crash reports, as "versionName (versionCode)".
     */
    @JvmStatic
    fun getWhatsAppVersion(context: Context): String {
        return "${getWhatsAppVersionName(context)} (${getWhatsAppVersionCode(context)})"
    }

    /**
     * Lets other processes read this app's preference files (the Xposed module reads them from
     * inside the target app): the data folder and shared_prefs become searchable and every file
     * in shared_prefs readable. Returns false if any of them could not be changed.
     */
    @JvmStatic
    fun syncSharedPreferences(context: Context): Boolean {
        val dataDir = File(context.applicationInfo.dataDir)
        val prefsDir = File(dataDir, "shared_prefs")
        var synced = dataDir.setExecutable(true, false) && prefsDir.setExecutable(true, false) && prefsDir.setReadable(true, false)
        // The setReadable call comes before && synced so every file is still attempted after a
        // failure; swapping the two sides would skip the rest once synced is false.
        prefsDir.listFiles()?.forEach { synced = it.setReadable(true, false) && synced }
        return synced
    }

    /**
     * Returns at once, because the task runs on AsyncTask's shared executor.
     */
    @JvmStatic
    fun runInBackground(context: Context) {
        AsyncTask.execute(
            BackgroundTask(context, 2, IgnoreBooleanLambda.INSTANCE)
        )
    }

    val isXposedModuleEnabled: Boolean
        @Keep
        get() = false
    @Keep
    @JvmStatic
    fun getXposedVersion(): Int = 0
}
