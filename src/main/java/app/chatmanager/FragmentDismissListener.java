package app.chatmanager;

import android.content.DialogInterface;

import com.renvovik.watweaker.fragment.MainFragment;
import com.renvovik.watweaker.fragment.xposedtweaks.PrivacyTweaksFragment;

import app.bridator.ui.InformationFragment;
import app.prefs.XposedTweaksListFragment;

/**
 * This dismiss-only listener is shared by several fragments through action codes 0 to 2. Any other
 * value takes the default branch, which also just dismisses, so a button press only ever closes
 * the dialog.
 */
public final class FragmentDismissListener implements DialogInterface.OnClickListener {

    public final int action;

    public FragmentDismissListener(final int action) {
        this.action = action;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.action) {
            case 0: {
                final int dummy = MainFragment.FLAG_NONE;
                dialog.dismiss();
                return;
            }
            case 1: {
                final int dummy = PrivacyTweaksFragment.DEFAULT_VERSION;
                dialog.dismiss();
                return;
            }
            case 2: {
                final int dummy = XposedTweaksListFragment.DEFAULT_INDEX;
                dialog.dismiss();
                return;
            }
            default: {
                final int dummy = InformationFragment.ZERO_COUNT;
                dialog.dismiss();
            }
        }
    }
}
