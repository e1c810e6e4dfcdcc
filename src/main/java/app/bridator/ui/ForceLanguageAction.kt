/*
 * Toggles a forced language for the target app. Turning it on writes the preference through
 * Utilities. Turning it off opens permissions on the target's preference folder with root, copies
 * the server property file into this app's data folder, and hands both paths to
 * LanguageResetCallback.
 */
package app.bridator.ui

import android.view.View
import app.core.LanguageResetCallback
import com.renvovik.watweaker.utils.Utilities
import com.topjohnwu.superuser.Shell

class ForceLanguageAction(private val view: View, private val owner: TweaksFragment2) :
		(Boolean) -> Unit {

	override fun invoke(value: Boolean) {
		val context = view.context
		val enabled: Boolean
		if (value) {
			Utilities.applyPreference(context, arrayOf("forced_language"), "string", "en_EN", true)
			enabled = true
		} else {
			val dataDir = context.packageManager.getApplicationInfo("com.whatsapp", 0).dataDir
			val appDataDir = context.packageManager.getApplicationInfo("com.renvovik.watweaker", 0).dataDir
			Shell.su("chmod 777 $dataDir/shared_prefs/server_prop_preferences.xml").run {
				add("chmod 777 $dataDir/shared_prefs")
				add("chmod 777 $dataDir")
				add("cp $dataDir/shared_prefs/server_prop_preferences.xml $appDataDir/shared_prefs/server_prop_preferences.xml")
				submit(LanguageResetCallback(context, dataDir, appDataDir))
			}
			enabled = false
		}
		// The state changes at once, before the asynchronous root commands have finished.
		owner.forcedLanguageState.value = enabled
	}
}
