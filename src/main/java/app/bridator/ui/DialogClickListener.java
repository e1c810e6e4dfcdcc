/*
 * Dialog button handler whose action is chosen by kind. Only kind 0 does anything: it opens a
 * follow-up yes/no dialog about the old APK, tied to an InformationFragment.
 */
package app.bridator.ui;

import android.content.DialogInterface;
import android.view.View;

import app.chatmanager.DebugActionClickListener;
import app.listeners.DialogLinkClickListener;
import app.dialog.AlertDialogBuilder;

import com.renvovik.watweaker.R;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final View.OnCreateContextMenuListener listener;
    public final Object target;

    /**
     * Selects the branch in onClick; any value other than 0 makes the click do nothing.
     */
    public final int kind;

    public DialogClickListener(Object target, View.OnCreateContextMenuListener listener, int kind) {
        this.kind = kind;
        this.target = target;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        View.OnCreateContextMenuListener listener = this.listener;
        Object target = this.target;
        switch (kind) {
            case 0: {
                // For kind 0 the target must be a View and the listener an InformationFragment;
                // otherwise these casts throw ClassCastException.
                View view = (View) target;
                InformationFragment informationFragment = (InformationFragment) listener;
                AlertDialogBuilder builder = new AlertDialogBuilder(view.getContext());
                builder.setMessage(R.string.alert_old_apk_tg);
                // Both buttons pass action code 3 together with the fragment, and each listener
                // class decides what that code does.
                builder.setPositiveButton(R.string.yes_upper, new DebugActionClickListener(3, informationFragment));
                builder.setNegativeButton(R.string.no_upper, new DialogLinkClickListener(3, informationFragment));
                builder.show();
                return;
            }
        }
    }
}
