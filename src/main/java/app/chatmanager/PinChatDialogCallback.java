package app.chatmanager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.compose.ui.platform.e2_2;

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout;
import com.renvovik.watweaker.R;

/**
 * Callback for an asynchronous result. Nothing happens unless result.b() is true.
 */
public final class PinChatDialogCallback implements yg.b_2.f {

    public final ChatManagerFragment owner;
    public final String phoneNumber;
    public final long timestamp;

    public PinChatDialogCallback(final ChatManagerFragment owner, final String phoneNumber, final long timestamp) {
        this.owner = owner;
        this.phoneNumber = phoneNumber;
        this.timestamp = timestamp;
    }

    @Override
    public final void a(final yg.b_2.e_2 result) {
        final ChatManagerFragment owner = this.owner;
        final String phoneNumber = this.phoneNumber;
        final long timestamp = this.timestamp;

        if (result.b()) {
            // Flag 0 opens the chat settings database read-write without creating it. If the file
            // cannot be opened, openDatabase throws instead of returning.
            final SQLiteDatabase sqLiteDatabase = SQLiteDatabase.openDatabase(owner.chatSettingsDbPath, null, 0);

            // The open database goes to the OK click handler, so it must stay open while the
            // dialog is shown.
            if (sqLiteDatabase.isOpen()) {
                final g6.d_2 materialDialog = new g6.d_2(owner.t0(), g6.e_2.a);

                g6.d_2.e(materialDialog, R.string.attention_dialog_title);
                g6.d_2.b(materialDialog, R.string.chat_manager_pin_alert);

                // Show an empty, unchecked check box prompt styled like the dialog content
                final c7.f dialogUtil = c7.f.E;
                // Each step is null-checked. Without a buttons layout or check box, the dialog
                // still shows, just without the prompt.
                final DialogActionButtonLayout buttonsLayout = materialDialog.H.getButtonsLayout();
                if (buttonsLayout != null) {
                    final AppCompatCheckBox checkBoxPrompt = buttonsLayout.getCheckBoxPrompt();
                    if (checkBoxPrompt != null) {
                        checkBoxPrompt.setVisibility(0);
                        checkBoxPrompt.setText("");
                        checkBoxPrompt.setChecked(false);
                        checkBoxPrompt.setOnCheckedChangeListener(new j6.a_2());
                        final Integer contentColorAttr = R.attr.md_color_content;
                        final Context context = materialDialog.O;
                        dialogUtil.i(checkBoxPrompt, context, contentColorAttr, null);
                        final Typeface typeface = materialDialog.D;
                        if (typeface != null) {
                            checkBoxPrompt.setTypeface(typeface);
                        }
                        // The colors come back in the order of the attribute array. Index 0 is the
                        // checked tint and index 1 is the unchecked one.
                        final int[] widgetColors = e2_2.l0(materialDialog,
                                new int[]{R.attr.md_color_widget, R.attr.md_color_widget_unchecked});
                        final int checkedColor = widgetColors[0];
                        n3.b_2.a_2.c(checkBoxPrompt, dialogUtil.c(context, widgetColors[1], checkedColor));
                    }
                }
                // OK is the only action added. Its handler receives the database, number, owner
                // and timestamp captured at construction.
                g6.d_2.d(materialDialog, android.R.string.ok, new PinChatClickHandler(sqLiteDatabase, phoneNumber, owner, timestamp), 2);
                materialDialog.show();

            } else {
                // If the database did not open, only an error toast is shown and no dialog
                // appears.
                final Context context = owner.t0();
                final Typeface currentTypeface = lh.a_2.a;
                lh.a_2.b(context, context.getString(R.string.something_wrong), 0).show();
            }
        }
    }
}
