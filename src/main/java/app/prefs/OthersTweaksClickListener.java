/*
 * Dialog click listener whose switch has a branch for mode 0 only, so with any other mode a click
 * does nothing; no branch dismisses the dialog.
 */
package app.prefs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.fragment.xposedtweaks.OthersTweaksFragment;

import app.toast.ToastUtils;

/**
 * Mode 0 expects an OthersTweaksFragment and shows the bug-report toast. (The other mode, for the
 * information screen, is kept in outside/app/prefs/OthersTweaksClickListener.java.)
 */
public final class OthersTweaksClickListener implements DialogInterface.OnClickListener {
  public final int mode;

  public final Fragment fragment;
  
  public OthersTweaksClickListener(int mode, Fragment fragment) {
    this.mode = mode;
    this.fragment = fragment;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    switch (mode) {
      case 0:
        OthersTweaksFragment f =
          (OthersTweaksFragment) fragment;
          // requireActivity throws IllegalStateException when the fragment is not attached.
          Context context3 = f.requireActivity();
          String url = f.getString(R.string.report_bug_toast);
          ToastUtils.makeText(context3, url, 0).show();
        break;
    }
  }
}
