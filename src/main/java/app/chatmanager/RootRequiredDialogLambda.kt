/*
 * Each call opens an attention dialog saying root access is required, with a single close button
 * handled by DismissActionListener(0).
 */
package app.chatmanager

import android.content.Context
import com.renvovik.watweaker.R
import app.dialog.AlertDialogBuilder

class RootRequiredDialogLambda(private val context: Context) : Function0<Unit> {
    override fun invoke() {
        AlertDialogBuilder(context).apply {
            setTitle(R.string.attention_dialog_title)
            setMessage(R.string.root_required_alert)
            setPositiveButton(R.string.dialog_close, DismissActionListener(0))
        }.show()
    }
}
