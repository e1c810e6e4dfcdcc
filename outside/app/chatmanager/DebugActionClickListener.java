package app.chatmanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.fragment.DebugSettingsFragment;
import com.renvovik.watweaker.fragment.MainFragment;
import com.renvovik.watweaker.fragment.xposedtweaks.PrivacyTweaksFragment;

import app.core.UserPrefs;
import app.bridator.ui.InformationFragment;

/**
 * The fragment type must match the action: 0 needs DebugSettingsFragment, 1 MainFragment, 2
 * PrivacyTweaksFragment, and anything else InformationFragment. A mismatch throws
 * ClassCastException.
 */
public final class DebugActionClickListener implements DialogInterface.OnClickListener {
            case 1: {
                final MainFragment mainFragment = (MainFragment) this.fragment;
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://twitter.com/example_dev/superfollows/subscribe"));
                mainFragment.A0(intent);
                return;
            }
            case 2: {
                final PrivacyTweaksFragment privacyTweaksFragment = (PrivacyTweaksFragment) this.fragment;
                final int dummy = PrivacyTweaksFragment.DEFAULT_VERSION;
                // The toast is built from the fragment's context and string, so the fragment must
                // be attached when clicked.
                lh.a_2.e(0, privacyTweaksFragment.t0(), privacyTweaksFragment.N(R.string.alert_only_oc_support)).show();
                return;
            }
}
