package app.prefs;

import android.content.DialogInterface;

import app.bridator.ui.InformationFragment;

/**
 * Every mode only dismisses the dialog. Modes 0 and 1 differ only in which constant they read
 * first.
 */
public final class DismissFragmentListener implements DialogInterface.OnClickListener {
  public final int mode;
  
  public DismissFragmentListener(int mode) {
    this.mode = mode;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    switch (mode) {
      case 0:
        int i = XposedTweaksListFragment.DEFAULT_INDEX;
        dialog.dismiss();
        break;
      case 1:
        int i2 = InformationFragment.ZERO_COUNT;
        dialog.dismiss();
        break;
      default:
        dialog.dismiss();
        break;
    }
  }
}
