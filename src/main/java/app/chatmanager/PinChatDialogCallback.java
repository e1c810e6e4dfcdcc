package app.chatmanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.afollestad.materialdialogs.checkbox.DialogCheckboxExtKt;
import com.renvovik.watweaker.R;
import com.topjohnwu.superuser.Shell;

import app.toast.ToastUtils;

/**
 * Callback for an asynchronous result. Nothing happens unless result.isSuccess() is true.
 */
public final class PinChatDialogCallback implements Shell.ResultCallback {

    public final ChatManagerFragment owner;
    public final String phoneNumber;
    public final long timestamp;

    public PinChatDialogCallback(final ChatManagerFragment owner, final String phoneNumber, final long timestamp) {
        this.owner = owner;
        this.phoneNumber = phoneNumber;
        this.timestamp = timestamp;
    }

    @Override
    public final void onResult(final Shell.Result result) {
        final ChatManagerFragment owner = this.owner;
        final String phoneNumber = this.phoneNumber;
        final long timestamp = this.timestamp;

        if (result.isSuccess()) {
            // Flag 0 opens the chat settings database read-write without creating it. If the file
            // cannot be opened, openDatabase throws instead of returning.
            final SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(owner.getChatSettingsDbPath(), null, 0);

            // The open database goes to the OK click handler, so it must stay open while the
            // dialog is shown.
            if (sqLiteDatabase.isOpen()) {
                final MaterialDialog materialDialog = new MaterialDialog(owner.requireContext(), ModalDialog.INSTANCE);

                materialDialog.title(R.string.attention_dialog_title, null);
                materialDialog.message(R.string.chat_manager_pin_alert, null, null);

                // Show an empty, unchecked check box prompt styled like the dialog content
                DialogCheckboxExtKt.checkBoxPrompt(materialDialog, 0, "", false, null);
                // OK is the only action added. Its handler receives the database, number, owner
                // and timestamp captured at construction.
                materialDialog.positiveButton(android.R.string.ok, null, new PinChatClickHandler(sqLiteDatabase, phoneNumber, owner, timestamp));
                // OK's handler runs before the dialog goes away, so the database is closed after it, or
                // on its own when the dialog is dismissed.
                materialDialog.setOnDismissListener(dialog -> sqLiteDatabase.close());
                materialDialog.show();

            } else {
                // If the database did not open, only an error toast is shown and no dialog
                // appears.
                final Context context = owner.requireContext();
                ToastUtils.error(context, context.getString(R.string.something_wrong), 0).show();
            }
        }
    }
}
