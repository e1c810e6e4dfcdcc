/*
 * Sends a dialog click, by kind, to one of four actions, each expecting its own target type. Kind
 * 0 closes the splash activity, 2 and 3 show a short toast from a tweaks fragment, and any other
 * value, 1 included, opens a form page in the in-app web view screen.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.activity.SplashScreenActivity;
import com.renvovik.watweaker.fragment.xposedtweaks.ChatTweaksFragment;
import com.renvovik.watweaker.fragment.xposedtweaks.OthersTweaksFragment;

import app.toast.ToastUtils;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import app.bridator.ui.InformationFragment;


/**
 * Listener for tweak dialogs.
 */
public final class TweakDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public TweakDialogClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                // Kind 0 is what the splash screen's missing-package dialog passes for its
                // positive button.
                SplashScreenActivity splashScreenActivity = (SplashScreenActivity) obj;
                SplashScreenActivity.Companion companion = SplashScreenActivity.Companion;
                splashScreenActivity.finish();
                break;
            case 2:
                ChatTweaksFragment chatTweaksFragment = (ChatTweaksFragment) obj;
                // The string is resolved from the fragment, so it must still be attached;
                // requireContext throws IllegalStateException otherwise.
                ToastUtils.makeText(chatTweaksFragment.requireContext(), chatTweaksFragment.getString(R.string.report_bug_toast), Toast.LENGTH_SHORT).show();
                break;
            case 3:
                OthersTweaksFragment othersTweaksFragment = (OthersTweaksFragment) obj;
                ToastUtils.makeText(othersTweaksFragment.requireContext(), othersTweaksFragment.getString(R.string.alert_only_oc_support), Toast.LENGTH_SHORT).show();
                break;
            default:
                InformationFragment informationFragment = (InformationFragment) obj;
                // findNavController requires the fragment to be hosted in a NavHostFragment. The
                // form address reaches the destination under the "url" key.
                NavController navController = NavHostFragment.findNavController(informationFragment);
                Bundle bundle = new Bundle();
                bundle.putString("url", "https://goo.gl/forms/FORM_ID_PLACEHOLDER");
                // Passing null NavOptions keeps the options defined on the navigation action.
                navController.navigate(R.id.action_infoAndSettingsFragment_to_webViewFragment, bundle, null);
                break;
        }
    }
}
