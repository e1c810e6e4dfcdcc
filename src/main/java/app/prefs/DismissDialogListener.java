/*
 * Dialog click listener that dismisses the dialog: mode 0, mode 1 and every other value reach the
 * same dismiss call, and the button index is ignored.
 */
package app.prefs;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
  public final int mode;
  
  public DismissDialogListener(int mode) {
    this.mode = mode;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    switch (mode) {
      case 0:
        dialog.dismiss();
        break;
      case 1:
        dialog.dismiss();
        break;
      default:
        dialog.dismiss();
        break;
    }
  }
}
