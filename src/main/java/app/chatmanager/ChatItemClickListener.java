/*
 * Opens a menu of per-chat actions when a row in the chat list is tapped. It reads two text views
 * from the tapped row and turns them into a chat address. It then shows a modal list dialog of
 * eight actions. The owning fragment's action handler receives that address and handles whichever
 * action the user picks.
 */
package app.chatmanager;

import android.view.View;
import android.widget.AdapterView;

import com.renvovik.watweaker.R;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.google.android.material.textview.MaterialTextView;

import java.util.List;

public final class ChatItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Supplies the strings, the context and the action handler for the dialog.
     */
    public final ChatManagerFragment owner;

    public ChatItemClickListener(final ChatManagerFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        final ChatManagerFragment owner = this.owner;

        final MaterialTextView contactNumberGroupTextView = view.findViewById(R.id.group_founder_number_textview);
        final MaterialTextView contactNameJidTextView = view.findViewById(R.id.contact_name_jid_textview);

        // A "-" in the number marks a group chat
        final String chatNameOrJid = contactNumberGroupTextView.getText().toString().contains("-")
                ? contactNumberGroupTextView.getText() + "@g.us"
                : contactNameJidTextView.getText() + "@s.whatsapp.net";
        final List<String> holderList = kotlin.collections.CollectionsKt.listOf(new String[]{
                owner.getString(R.string.chat_manager_del_img),
                owner.getString(R.string.chat_manager_del_vid),
                owner.getString(R.string.chat_manager_del_gif),
                owner.getString(R.string.chat_manager_del_sticker),
                owner.getString(R.string.chat_manager_del_all),
                owner.getString(R.string.messages_count),
                owner.getString(R.string.chat_pin_action),
                owner.getString(R.string.chat_manager_merge_option)});

        MaterialDialog materialDialog = new MaterialDialog(owner.requireContext(), ModalDialog.INSTANCE);
        // Arguments after the list: no disabled indices, waitForPositiveButton set to true, and a
        // handler bound to the chat address so the chosen action applies to that chat.
        DialogListExtKt.listItems(materialDialog, null, holderList, null, true, new ChatManagerFragment.ChatManagerActionHandler(owner, chatNameOrJid));
        materialDialog.show();
    }
}
