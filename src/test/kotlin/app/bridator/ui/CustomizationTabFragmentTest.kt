/*
 * Checks the root tab of the customizations screen against a local server. Three emoji packs are
 * served as the pack database, the pager moves to its second page, and the test waits until the
 * tab holds all three packs. It then checks their order, unique list keys, the refresh flag and a
 * download request.
 */
package app.bridator.ui

import android.app.DownloadManager
import android.content.Context
import androidx.viewpager2.widget.ViewPager2
import com.renvovik.watweaker.R
import com.renvovik.watweaker.fragment.CustomizationsHost
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomizationTabFragmentTest {
    @Test
    fun rootTabListsThePacksAndATapDownloadsOne() {
        // Two packs share the name Noto but differ in count and URL, so a key taken from the name
        // alone would fail the uniqueness check below.
        val packs = """{"p1":{"displayName":"Blob","downloadUrl":"http://127.0.0.1/blob.apk","emojiCount":3000,"packScreen":""},
            "p2":{"displayName":"Noto","downloadUrl":"http://127.0.0.1/noto.apk","emojiCount":2500,"packScreen":""},
            "p3":{"displayName":"Noto","downloadUrl":"http://127.0.0.1/noto2.apk","emojiCount":2600,"packScreen":""}}"""
        System.setProperty("watweaker.emoji_db", CustomizationsHost.serve(mapOf("/emoji_packs_v2/substratum.json" to packs.toByteArray())))
        val activity = CustomizationsHost.openCustomizations()
        val host = CustomizationsHost.shown(activity)
        host.requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = 1
        CustomizationsHost.idle()
        val root = host.childFragmentManager.fragments.filterIsInstance<CustomizationTabFragment>().single()

        CustomizationsHost.waitFor("the pack list") { root.packs.size == 3 }
        assertEquals(listOf("Blob" to 3000, "Noto" to 2500, "Noto" to 2600), root.packs.map { it.displayName to it.emojiCount })
        // the list's item keys stay unique when two packs share a name
        val keys = root.packs.indices.map { PackNameSelector(root.packs)(it) }
        assertEquals(keys.size, keys.toSet().size)
        assertEquals(false, root.refreshing.value)

        EmojiPackDownloader(activity, root.packs[1], root).invoke()
        val downloads = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        // Requiring exactly one request among ids 0 to 3 checks that the call enqueued one
        // download. Its URI (noto.apk, not noto2.apk) shows it was the second pack's.
        val request = (0L..3L).mapNotNull { downloads.getRequest(it) }.single()
        assertEquals("http://127.0.0.1/noto.apk", shadowOf(request).uri.toString())
    }
}
