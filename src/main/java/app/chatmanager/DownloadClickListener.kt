/*
 * Starts an update download through the system DownloadManager when clicked, requesting an APK
 * from InformationFragment.updateUrl and saving it under a versioned name in the updates folder of
 * external storage. The fragment's completion receiver is registered before the request is
 * enqueued, and the returned id is stored on the fragment.
 */
package app.chatmanager

import android.app.DownloadManager
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.View
import com.renvovik.watweaker.R
import app.bridator.ui.InformationFragment
import java.io.File

class DownloadClickListener(
    private val target: BaseFragment,
    private val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // The when has only an else branch, so every action value takes the same path.
        when (action) {
            else -> {
                val fragment = target as InformationFragment
                // The fragment must be attached when clicked: if its context is null, the cast of
                // the null result to DownloadManager throws.
                val downloadManager = fragment.context?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // Universal builds download the universal APK, split builds the one for the primary ABI.
                val request = if ("160107068".contains("8")) {
                    DownloadManager.Request(
                        Uri.parse(
                            "${InformationFragment.updateUrl}update_watweaker-universal-release.apk"
                        )
                    )
                } else {
                    DownloadManager.Request(
                        Uri.parse(
                            "${InformationFragment.updateUrl}update_watweaker-${Build.SUPPORTED_ABIS[0]}-release.apk"
                        )
                    )
                }
                request.addRequestHeader("Referer", "WA-TWEAKER_160107068_production_release_WA_")
                request.setTitle(fragment.getString(R.string.app_update_download_title))
                request.setDescription("v${fragment.serverVersion}")
                request.setVisibleInDownloadsUi(true)
                request.setNotificationVisibility(1)
                // The file name carries the server version, so version 2.1 saves as
                // update_watweaker-2.1.apk.
                // A file URI, because setDestinationInExternalPublicDir takes only the standard
                // folders (Download, ...) since Android 10; the install reads this same path.
                request.setDestinationUri(
                    Uri.fromFile(File(
                        Environment.getExternalStorageDirectory(),
                        "/WATweaker/Updates/update_watweaker-${fragment.serverVersion}.apk"
                    ))
                )
                // Registering before enqueue means the completion broadcast cannot slip past if
                // the download finishes quickly.
                fragment.context?.registerReceiver(
                    fragment.downloadReceiver,
                    IntentFilter("android.intent.action.DOWNLOAD_COMPLETE")
                )
                // The id returned by enqueue identifies this download in later DownloadManager
                // queries and broadcasts, so it is kept on the fragment.
                fragment.downloadId = downloadManager.enqueue(request)
            }
        }
    }
}
