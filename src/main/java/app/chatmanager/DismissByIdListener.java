package app.chatmanager;

import android.content.DialogInterface;



/**
 * Action codes 0 to 4 and the default all dismiss. Only the constant read beforehand differs, so
 * the dialog outcome never depends on the code.
 */
public final class DismissByIdListener implements DialogInterface.OnClickListener {

    public final int action;

    public DismissByIdListener(final int action) {
        this.action = action;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        switch (this.action) {
            case 0: {
                dialogInterface.dismiss();
                return;
            }
            case 1: {
                dialogInterface.dismiss();
                return;
            }
            case 2: {
                dialogInterface.dismiss();
                return;
            }
            case 3: {
                dialogInterface.dismiss();
                return;
            }
            case 4: {
                dialogInterface.dismiss();
                return;
            }
            // Codes above 4 and negative codes land here and still dismiss.
            default: {
                dialogInterface.dismiss();
            }
        }
    }
}
