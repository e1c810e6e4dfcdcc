/*
 * Positive-button listener that saves the pack's name under the "emoji" key in the fragment's
 * preferences; apply() writes it asynchronously.
 */
package com.renvovik.watweaker.fragment

import android.content.DialogInterface
import com.renvovik.watweaker.model.EmojiPack

class EmojiPackSelectListener(
    val fragment: XposedBridaTorFragment,
    val pack: EmojiPack
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.preferences.edit().putString("emoji", pack.packName).apply()
    }
}
