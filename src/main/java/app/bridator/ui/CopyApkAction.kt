/*
 * Copies the installed target app's APK from its package source path to a file named by version
 * code under external storage, then reports the result by toast. Lookup and copy failures are
 * caught and shown as an error toast rather than thrown.
 */
package app.bridator.ui

import android.content.pm.PackageManager
import android.os.Environment
import android.view.View
import android.widget.Toast
import app.toast.ToastUtils
import com.renvovik.watweaker.R
import com.renvovik.watweaker.utils.Utilities
import java.io.File
import java.io.IOException

class CopyApkAction(private val view: View, private val owner: TweaksFragment2) :
		() -> Unit {
	override fun invoke() {
		try {
			val source = File(view.context.packageManager.getApplicationInfo("com.whatsapp",
					0).sourceDir)
			val destFile = File(
					"${Environment.getExternalStorageDirectory().path}/WATweaker/APK/WhatsApp_${Utilities.getWhatsAppVersionCode(
							view.context)}.apk")
			// Kotlin's copyTo creates missing parent folders, so the WATweaker/APK path need not
			// exist beforehand.
			source.copyTo(destFile)
			// A failed copy has already thrown, so this check is a final confirmation before the
			// success toast.
			if (destFile.exists()) {
				ToastUtils.success(view.context,
						owner.getString(R.string.status_copied, "/WATweaker/APK/"),
						Toast.LENGTH_SHORT).show()
			} else {
				ToastUtils.error(view.context,
						owner.getString(R.string.something_wrong),
						Toast.LENGTH_SHORT).show()
			}
		} catch (e: PackageManager.NameNotFoundException) {
			e.printStackTrace()
			ToastUtils.error(view.context,
					owner.getString(R.string.something_wrong),
					Toast.LENGTH_SHORT).show()
		} catch (e: IOException) {
			// A copy already made for this version, or a failed write, is reported, not thrown.
			e.printStackTrace()
			ToastUtils.error(view.context,
					owner.getString(R.string.something_wrong),
					Toast.LENGTH_SHORT).show()
		}
	}
}
