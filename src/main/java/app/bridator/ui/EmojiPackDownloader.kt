package app.bridator.ui

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import com.renvovik.watweaker.model.EmojiSubstratumPack
import com.renvovik.watweaker.utils.Utilities

/**
 * Action that enqueues one DownloadManager download of the pack's URL.
 */
class EmojiPackDownloader(
    private val context: Context,
    private val pack: EmojiSubstratumPack,
    private val callback: CustomizationTabFragment
) : () -> Unit {

    override fun invoke() {
        val dm = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val request = DownloadManager.Request(Uri.parse(pack.downloadUrl))
        // Header is a fixed prefix followed by the installed version code.
        request.addRequestHeader(
            "Referer",
            "WA-TWEAKER_160107068_production_release_WA_" + Utilities.getWhatsAppVersionCode(context)
        )
        request.setTitle(pack.displayName)
        request.setVisibleInDownloadsUi(true)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // Every pack is saved under the same file name in this directory (under Download: since API 29
        // the public directory must be one of the standard ones).
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/WATweaker/Substratum/substratum_pack.apk")
        dm.enqueue(request)
    }
}
