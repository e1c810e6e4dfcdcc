/*
 * Deletes the target app's emoji folder through root file access and shows a toast for each
 * outcome: done, a failed delete, or no folder found.
 */
package app.bridator.ui

import android.view.View
import android.widget.Toast
import app.toast.ToastUtils
import com.renvovik.watweaker.R
import com.topjohnwu.superuser.io.SuFile

class ClearEmojiAction(private val view: View, private val owner: TweaksFragment2) :
		() -> Unit {

	override fun invoke() {
		val emojiFolder = SuFile("${owner.dataDirLazy.value}/files/emoji")
		if (emojiFolder.exists()) {
			if (emojiFolder.deleteRecursive()) {
				// Reached only after a successful delete; a null activity manager skips the
				// process kill without notice.
				owner.activityManagerLazy.value?.killBackgroundProcesses("com.whatsapp")
				ToastUtils.success(view.context, owner.getString(R.string.done), Toast.LENGTH_SHORT).show()
			} else {
				ToastUtils.error(view.context,
						owner.getString(R.string.something_wrong),
						Toast.LENGTH_SHORT).show()
			}
		} else {
			ToastUtils.info(view.context,
					owner.getString(R.string.no_recent_emoji),
					Toast.LENGTH_SHORT).show()
		}
	}
}
