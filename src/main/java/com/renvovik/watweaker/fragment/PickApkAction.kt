/*
 * Click action that first shows an info toast with the downgrade prompt, then opens the fragment's
 * file picker limited to the Android package archive MIME type.
 */
package com.renvovik.watweaker.fragment

import android.content.Context
import com.renvovik.watweaker.R
import app.toast.ToastUtils

class PickApkAction(
    val context: Context,
    val fragment: DowngradeFragment
) : () -> Unit {
    override operator fun invoke() {
        val message = fragment.getString(R.string.downgrade_choose_message)
        ToastUtils.info(context, message, 0).show()
        val mimeTypes = arrayOf("application/vnd.android.package-archive")
        fragment.pickFileLauncher.launch(mimeTypes)
    }
}
