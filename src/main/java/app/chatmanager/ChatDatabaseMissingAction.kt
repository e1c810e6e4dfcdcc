package app.chatmanager

import com.afollestad.materialdialogs.MaterialDialog

/**
 * Used as the positive click of the merge dialog for a chat.
 */
class ChatDatabaseMissingAction(
    private val chatManager: ChatManagerFragment,
    inputDialog: MaterialDialog,
    jid: String
) : (MaterialDialog) -> Unit {

    override fun invoke(dialog: MaterialDialog) {
        // whatsappMessagesDatabase is never assigned, so this access throws
        chatManager.whatsappMessagesDatabase
    }
}
