/*
 * Maps an integer action code to one click effect, casting the untyped target to whatever type
 * that effect needs, so a target of the wrong type throws ClassCastException.
 */
package app.chatmanager

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import com.renvovik.watweaker.fragment.WACleanerFragment
import java.io.File

class ActionClickListener(
    private val action: Int,
    private val target: Any
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> (target as WACleanerFragment)
                .clearFolder(
                    File(
                        "${target.externalStoragePath}/WhatsApp/Media/WhatsApp Documents/"
                    )
                )
            else -> {
                // Any code other than 0 lands here and shows the system input method picker using
                // the layout's context.
                val inputView = target as LinearLayout
                val imm = inputView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showInputMethodPicker()
            }
        }
    }
}
