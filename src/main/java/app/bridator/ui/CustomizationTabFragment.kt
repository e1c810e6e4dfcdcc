/*
 * Shows the emoji pack tab. The fragment hosts the Compose tree from TabRootContent and owns the
 * state that tree reads: the observable pack list and the refreshing flag. When root is available,
 * view setup starts a catalogue fetch, and pull-to-refresh repeats it. The fetch only enqueues an
 * asynchronous OkHttp call, which FragmentCallback answers.
 */
package app.bridator.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.lifecycleScope
import app.chatmanager.BaseFragment
import app.root.RootUtils
import theme.AppTheme
import com.renvovik.watweaker.model.EmojiSubstratumPack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

class CustomizationTabFragment: BaseFragment() {
    companion object {
        internal fun fetchPacks(fragment: CustomizationTabFragment) {
            fragment.run {
                val request = Request.Builder()
                // The base URL comes from the watweaker.emoji_db system property, or from the
                // built-in default if that property is unset; the catalogue path is appended to
                // it.
                request.url(System.getProperty("watweaker.emoji_db", "https://emoji-db.example") + "/emoji_packs_v2/substratum.json")
                OkHttpClient().newCall(request.build()).enqueue(FragmentCallback(fragment))
            }
        }
    }
    private val tag = CustomizationTabFragment::class.java.simpleName
    internal val packs = SnapshotStateList<EmojiSubstratumPack>()
    @JvmField
    internal val refreshing = mutableStateOf(false)
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(inflater.context).apply {
            // Disposes the composition when the view tree's lifecycle is destroyed, so the
            // composition does not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme(false, TabRootContent(this@CustomizationTabFragment))
            }
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without root, no fetch starts here. While packs is empty, TabRootContent shows the
        // text_no_root_custom message instead of a list.
        if (RootUtils.isRootAvailable(view.context))
            lifecycleScope.launch(Dispatchers.IO) {
                fetchPacks(this@CustomizationTabFragment)
            }
    }
}
