/*
 * Dismisses the dialog on any button press. The branch for code 0 and the default branch do the
 * same thing, so the action code has no effect.
 */
package app.chatmanager;

import android.content.DialogInterface;

public final class SimpleDismissListener implements DialogInterface.OnClickListener {

    public final int action;

    public SimpleDismissListener(final int action) {
        this.action = action;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.action) {
            case 0: {
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
            }
        }
    }
}
