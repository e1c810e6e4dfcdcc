/*
 * Handles dialog button clicks by switching on an action value, casting the shared object to the
 * type each branch expects.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.activity.SplashScreenActivity;
import com.renvovik.watweaker.fragment.xposedtweaks.PrivacyTweaksFragment;

import app.bridator.ui.InformationFragment;
import lh.ToastUtils;

/**
 * Listener for dialog links.
 */
public final class DialogLinkClickListener implements DialogInterface.OnClickListener {
            case 1:
                PrivacyTweaksFragment privacyTweaksFragment = (PrivacyTweaksFragment) obj;
                int i2 = PrivacyTweaksFragment.DEFAULT_VERSION;
                /**
                 * Action 1 needs a PrivacyTweaksFragment; a wrong type fails at the cast, and a
                 * null fails this Kotlin null check.
                 */
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(privacyTweaksFragment, "this$0");
                ToastUtils.e(0, privacyTweaksFragment.t0(), privacyTweaksFragment.N(R.string.report_bug_toast)).show();
                break;
}
