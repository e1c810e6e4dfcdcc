package com.renvovik.watweaker.fragment

import android.content.Context
import com.renvovik.watweaker.R
import kotlin.jvm.internal.Lambda

class PickApkAction(
    val context: Context,
    val fragment: DowngradeFragment
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * The hint toast comes first. The picker then offers only files with the APK package-archive
     * MIME type.
     */
    override operator fun invoke() {
        val message = fragment.N(R.string.downgrade_choose_message)
        lh.a_2.c(context, message, 0).show()
        val mimeTypes = arrayOf("application/vnd.android.package-archive")
        fragment.pickFileLauncher.a(mimeTypes)
    }
}
