/*
 * Shares one status file from a dialog button through the system chooser. The file is wrapped in a
 * content URI from the app's FileProvider, and the receiving app is granted read access.
 */
package com.renvovik.watweaker.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.renvovik.watweaker.R
import com.renvovik.watweaker.model.WAStatus
import java.io.File

class ShareStatusClickListener(
    private val status: WAStatus,
    private val context: Context
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        val arrayList: ArrayList<Uri> = ArrayList<Uri>()

        // A file:// address may not leave the app from Android 7: the file goes out through the app's FileProvider.
        arrayList.add(FileProvider.getUriForFile(context, "${context.packageName}.provider", File(status.filePath)))

        val sendIntent = Intent().apply {
            setAction(Intent.ACTION_SEND_MULTIPLE)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Only a lowercase ".mp4" ending counts as video; anything else, including ".MP4", is
            // sent as image/jpg.
            setType(if (status.filePath.endsWith(".mp4", false)) "video/mp4" else "image/jpg")
            // A single URI still goes in a list, because ACTION_SEND_MULTIPLE reads EXTRA_STREAM
            // as an ArrayList.
            putParcelableArrayListExtra(
                Intent.EXTRA_STREAM,
                arrayList
            )
        }

        context.startActivity(
            Intent.createChooser(
                sendIntent,
                context.getString(R.string.share_via)
            )
        )
    }
}
