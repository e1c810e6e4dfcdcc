package app.chatmanager

import com.afollestad.materialdialogs.MaterialDialog

/**
 * Negative click of a chat action's confirmation: shows again the list dialog that opened it.
 */
class ListDialogCallback(private val listDialog: MaterialDialog) : (MaterialDialog) -> Unit {
    override fun invoke(dialog: MaterialDialog) {
        listDialog.show()
    }
}
