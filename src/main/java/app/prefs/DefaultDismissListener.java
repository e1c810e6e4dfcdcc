package app.prefs;

import android.content.DialogInterface;

import app.bridator.ui.InformationFragment;

import app.bridator.ui.TweaksFragment;

/**
 * Every mode, including values other than 0 and 1, dismisses the dialog. The modes differ only in
 * which class constant they read.
 */
public final class DefaultDismissListener implements DialogInterface.OnClickListener {
  public final int mode;
  
  public DefaultDismissListener(int mode) {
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
        int i3 = TweaksFragment.defaultMode;
        dialog.dismiss();
        break;
    }
  }
}
