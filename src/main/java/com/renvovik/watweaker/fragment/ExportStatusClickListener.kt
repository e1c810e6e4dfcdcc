package com.renvovik.watweaker.fragment

import android.content.Context
import android.content.DialogInterface
import android.os.Environment
import android.widget.Toast
import com.renvovik.watweaker.R
import com.renvovik.watweaker.model.WAStatus
import java.io.File

class ExportStatusClickListener(
    private val context: Context,
    private val fragment: ExtractStatusFragment,
    private val status: WAStatus
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val statusOriginalFile = File(status.filePath)
        a1.m_2.Z(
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
        mk.b_2.J(statusOriginalFile, statusCopiedFile)
        // Success is judged only by the target existing after the copy. A file left at that path
        // by an earlier export also counts.
        val copied = statusCopiedFile.exists()

        if (copied) {
            // The message shows the relative folder, not the full external storage path.
            lh.a_2.d(
                context,
                context.getString(
                    R.string.status_copied,
                    "/WATweaker/WAStatuses/"
                ),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            lh.a_2.b(
                context,
                context.getString(R.string.something_wrong),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
