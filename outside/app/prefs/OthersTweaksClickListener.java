package app.prefs;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.Fragment;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.fragment.xposedtweaks.OthersTweaksFragment;

import app.toast.ToastUtils;

/**
 * Mode 0 expects an OthersTweaksFragment and shows the bug-report toast. Any other mode expects an
 * InformationFragment and opens a fixed URL.
 */
public final class OthersTweaksClickListener implements DialogInterface.OnClickListener {
      default:
        int i = InformationFragment.ZERO_COUNT;
        InformationFragment f2 = (InformationFragment) fragment;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(f2, "this$0");
        String url2 = "https://twitch.tv/example_channel/";
        f2.openUrl(url2);
        break;
}
