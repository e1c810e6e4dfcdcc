/*
 * Maps a list position to that feature's name; a position outside items throws.
 */
package app.chatmanager

import com.renvovik.watweaker.data.remote.dto.HiddenFeatureResponse

class FeatureNameMapper(
    private val items: List<HiddenFeatureResponse>
) : (Int) -> String {
    override fun invoke(index: Int): String {
        return items[index].featureInfo.name
    }
}
