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

    public final int action;
    public final Fragment fragment;

    public DebugActionClickListener(final int action, final Fragment fragment) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        switch (this.action) {
            case 0: {
                final DebugSettingsFragment debugSettingsFragment = (DebugSettingsFragment) this.fragment;
                final int dummy = DebugSettingsFragment.DEFAULT_VALUE;
                final rd.e_2 crashlytics = debugSettingsFragment.helper;

                final vd.w_2 coreCrashlytics = crashlytics.a;
                // Elapsed milliseconds since coreCrashlytics.d. For example, a current time of
                // 10000 and d of 4000 gives 6000.
                final long elapsed = System.currentTimeMillis() - coreCrashlytics.d;

                final vd.s_2 controller = coreCrashlytics.g;
                // The simulated-crash record is queued and the token key is set before the throw,
                // because nothing after the throw runs.
                controller.e.a(new vd.p_2(controller, elapsed, "Simulated crash"));

                final String userToken = UserPrefs.getUserToken();
                crashlytics.a.d("user_token", userToken);

                // This branch never returns. The exception escapes the click handler and crashes
                // the app.
                throw new RuntimeException("Test force crash [DEBUG]");
            }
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
            default: {
                final InformationFragment informationFragment = (InformationFragment) this.fragment;
                final int dummy = InformationFragment.ZERO_COUNT;
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://www.androidfilehost.com/?w=files&flid=100000"));
                informationFragment.A0(intent);
            }
        }
    }
}
