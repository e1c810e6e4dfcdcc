/*
 * Dialog button listener that dismisses the dialog whatever action code it holds. Codes 0, 1, 2
 * and the default branch all run the same dismiss call, and the pressed button index is never
 * read.
 */
package app.chatmanager;

import android.content.DialogInterface;



public final class FragmentDismissListener implements DialogInterface.OnClickListener {

    /**
     * Any int is accepted, since every branch behaves the same.
     */
    public final int action;

    public FragmentDismissListener(final int action) {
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
            case 2: {
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
            }
        }
    }
}
