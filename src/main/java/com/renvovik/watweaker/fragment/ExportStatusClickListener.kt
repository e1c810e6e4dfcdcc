package com.renvovik.watweaker.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Environment
import android.widget.Toast
import app.toast.ToastUtils
import com.renvovik.watweaker.R
import com.renvovik.watweaker.model.WAStatus
import java.io.File
import log.logDebug

class ExportStatusClickListener(
    private val context: Context,
    private val fragment: ExtractStatusFragment,
    private val status: WAStatus
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val statusOriginalFile = File(status.filePath)
        logDebug(
            fragment.TAG,
            "status path -> ${statusOriginalFile.path}"
        )

        // The copy keeps the source file name. Two statuses with the same name therefore target
        // the same path under WATweaker/WAStatuses.
        val statusCopiedFile: File = File(
            Environment.getExternalStorageDirectory().path
                        + "/WATweaker/WAStatuses/"
                        + statusOriginalFile.name
        )

        // Copy and verify
        // A failed copy leaves no file behind, so that it is not taken for a copied one.
        runCatching { statusOriginalFile.copyTo(statusCopiedFile, overwrite = true) }.onFailure { statusCopiedFile.delete() }
        // Success is judged only by the target existing after the copy. A file left at that path
        // by an earlier export is replaced, or removed when the copy fails.
        val copied = statusCopiedFile.exists()

        if (copied) {
            // The message shows the relative folder, not the full external storage path.
            ToastUtils.success(
                context,
                context.getString(
                    R.string.status_copied,
                    "/WATweaker/WAStatuses/"
                ),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            ToastUtils.error(
                context,
                context.getString(R.string.something_wrong),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
