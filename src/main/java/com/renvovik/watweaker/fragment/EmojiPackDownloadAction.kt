/*
 * Click action that downloads an emoji pack, with an interstitial ad in front of it when one is
 * ready. If the fragment's ad is loaded, the pack's name, display name and URL are stored on the
 * fragment and the ad is shown. Otherwise the download task runs at once with the same three
 * values.
 */
package com.renvovik.watweaker.fragment

import android.content.Context
import android.util.Log
import com.renvovik.watweaker.model.EmojiPack
import kotlin.jvm.internal.Lambda

class EmojiPackDownloadAction(
    val context: Context,
    val fragment: XposedBridaTorFragment,
    val pack: EmojiPack
) : Lambda<Unit>(0), Function0<Unit> {
    override operator fun invoke() {
        if (fragment.interstitialAd.isLoaded) {
            // Remember the pack so the download can start once the ad is closed
            fragment.packName = pack.packName!!
            fragment.displayName = pack.displayName!!
            fragment.downloadUrl = pack.downloadUrl!!
            fragment.interstitialAd.show()
        } else {
            Log.e("BridaTorListAdapter", "InterstidialAd not loaded :(")
            // Each !! throws if that pack field is null, before any task is created.
            val packName = pack.packName!!
            val displayName = pack.displayName!!
            val downloadUrl = pack.downloadUrl!!
            XposedBridaTorFragment.EmojiPackDownloadTask(context, packName, displayName, downloadUrl).execute()
        }
    }
}
