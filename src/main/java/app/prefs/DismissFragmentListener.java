/*
 * Closes whichever dialog delivered the click; the button index is never read, and the public mode
 * field chooses among three switch branches that make the same call.
 */
package app.prefs;

import android.content.DialogInterface;

/**
 * Every mode only dismisses the dialog.
 */
public final class DismissFragmentListener implements DialogInterface.OnClickListener {
  public final int mode;
  
  public DismissFragmentListener(int mode) {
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
