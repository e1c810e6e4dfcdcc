package app.prefs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.fragment.xposedtweaks.OthersTweaksFragment;

import app.bridator.ui.InformationFragment;

/**
 * Mode 0 expects an OthersTweaksFragment and shows the bug-report toast. Any other mode expects an
 * InformationFragment and opens a fixed URL.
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
        int i2 = OthersTweaksFragment.DEFAULT_VALUE;
        // This cast throws ClassCastException if the mode and the fragment type do not match.
        OthersTweaksFragment f =
          (OthersTweaksFragment) fragment;
          kotlin.jvm.internal.Intrinsics.checkNotNullParameter(f, "this$0");
          Context context3 = f.requireActivity();
          String url = f.getString(R.string.report_bug_toast);
          lh.a_2.e(0, context3, url).show();
        break;
      default:
        int i = InformationFragment.ZERO_COUNT;
        InformationFragment f2 = (InformationFragment) fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(f2, "this$0");
        String url2 = "https://twitch.tv/example_channel/";
        f2.openUrl(url2);
        break;
    }
  }
}
