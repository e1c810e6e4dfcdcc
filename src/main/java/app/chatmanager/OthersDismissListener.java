package app.chatmanager;

import android.content.DialogInterface;


/**
 * Action 0 and every other code only dismiss, so the dialog closes on any button press regardless
 * of the code.
 */
public final class OthersDismissListener implements DialogInterface.OnClickListener {

    public final int action;

    public OthersDismissListener(final int action) {
        this.action = action;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        switch (this.action) {
            case 0: {
                dialogInterface.dismiss();
                return;
            }
            default: {
                dialogInterface.dismiss();
            }
        }
    }
}
