/*
 * Dialog button listener that dismisses the dialog for codes 0, 1 and any other value alike. The
 * stored code and the pressed button index therefore never change the outcome.
 */
package app.chatmanager;

import android.content.DialogInterface;

public final class DismissActionListener implements DialogInterface.OnClickListener {

    public final int action;

    public DismissActionListener(final int action) {
        this.action = action;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.action) {
            case 0: {
                dialog.dismiss();
                return;
            }
            case 1: {
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
            }
        }
    }
}
