package app.bridator.ui

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.renvovik.watweaker.model.EmojiSubstratumPack
import okhttp3.Response

/**
 * Runs on the UI thread with the pack list response of CustomizationTabFragment.fetchPacks:
 * the JSON document (an object of packs or an array) replaces the fragment's packs, and the
 * refresh indicator is cleared. A failed or unreadable response leaves the list as it was.
 */
class CustomizationsIconHolder(
    private val fragment: CustomizationTabFragment,
    private val kind: Int,
    private val response: Response
) : Runnable {
    override fun run() {
        fragment.refreshing.value = false
        response.use {
            if (!it.isSuccessful) return
            val root = JsonParser.parseString(it.body?.string() ?: return)
            val nodes = when {
                root.isJsonObject -> root.asJsonObject.entrySet().map { entry -> entry.value }
                root.isJsonArray -> root.asJsonArray.toList()
                else -> return
            }
            val gson = Gson()
            fragment.packs.clear()
            nodes.filter { node -> node.isJsonObject }
                .forEach { node -> fragment.packs.add(gson.fromJson(node, EmojiSubstratumPack::class.java)) }
        }
    }
}
