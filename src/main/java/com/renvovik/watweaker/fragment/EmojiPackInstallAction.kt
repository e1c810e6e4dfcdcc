/*
 * Click action that checks whether the pack's folder exists under WATweaker/Resources on external
 * storage. If it exists, a yes/no dialog offers to enable the pack: EmojiPackSelectListener
 * handles yes, and no only dismisses. If it does not exist, a dialog shows the download_emoji_pack
 * message with a single OK button.
 */
package com.renvovik.watweaker.fragment

import android.content.Context
import android.os.Environment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.renvovik.watweaker.R
import com.renvovik.watweaker.model.EmojiPack
import java.io.File
import kotlin.jvm.internal.Lambda

class EmojiPackInstallAction(
    val context: Context,
    val fragment: XposedBridaTorFragment,
    val pack: EmojiPack
) : Lambda<Unit>(0), Function0<Unit> {
    override operator fun invoke() {
        // String concatenation turns a null packName into the text "null", so the check would then
        // look for a folder of that name.
        val exists = File(
            Environment.getExternalStorageDirectory().path + "/WATweaker/Resources/" + pack.packName + "/"
        ).exists()
        if (exists) {
            // Pack already downloaded: ask whether to enable it
            val builder = MaterialAlertDialogBuilder(context)
            builder.setTitle(R.string.attention_dialog_title)
            builder.setMessage(R.string.enable_emoji_pack)
            builder.setPositiveButton(R.string.yes_upper, EmojiPackSelectListener(fragment, pack))
            builder.setNegativeButton(R.string.no_upper, CancelDismissListener)
            builder.show()
        } else {
            val builder = MaterialAlertDialogBuilder(context)
            builder.setTitle(R.string.attention_dialog_title)
            builder.setMessage(R.string.download_emoji_pack)
            builder.setPositiveButton(android.R.string.ok, OkDismissListener)
            builder.show()
        }
    }
}
