package app.prefs;

import android.content.DialogInterface;

import com.renvovik.watweaker.fragment.xposedtweaks.ChatTweaksFragment;

import app.bridator.ui.InformationFragment;

/**
 * Every mode, including values other than 0 and 1, ends by dismissing the dialog.
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
  public final int mode;
  
  public DismissDialogListener(int mode) {
    this.mode = mode;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    switch (mode) {
      case 0:
        int i = ChatTweaksFragment.DEFAULT_VALUE;
        dialog.dismiss();
        break;
      case 1:
        int i2 = InformationFragment.ZERO_COUNT;
        dialog.dismiss();
        break;
      default:
        int i3 = InformationFragment.ZERO_COUNT;
        dialog.dismiss();
        break;
    }
  }
}
