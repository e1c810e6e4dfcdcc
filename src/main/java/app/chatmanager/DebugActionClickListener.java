/*
 * Dialog button listener whose action code decides what a press does. Code 0 uses the debug
 * settings screen to log to Crashlytics and then force a test crash. Any other code, from the
 * information screen, opens a download page in whichever app can view it.
 */
package app.chatmanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.fragment.DebugSettingsFragment;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import settings.AppPreferences;
import app.bridator.ui.InformationFragment;

public final class DebugActionClickListener implements DialogInterface.OnClickListener {

    public final int action;
    /**
     * Cast to DebugSettingsFragment for code 0 and to InformationFragment otherwise, so a
     * mismatched pair throws ClassCastException on click.
     */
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
                final FirebaseCrashlytics crashlytics = debugSettingsFragment.getCrashlytics();
                // The simulated-crash record is logged and the token key is set before the throw,
                // because nothing after the throw runs.
                crashlytics.log("Simulated crash");

                final String userToken = AppPreferences.INSTANCE.getToken();
                crashlytics.setCustomKey("user_token", userToken);

                // Nothing here catches this exception, so it propagates out of the dialog click on
                // the main thread and ends the process. Crashlytics then reports it as a crash.
                throw new RuntimeException("Test force crash [DEBUG]");
            }
            default: {
                final InformationFragment informationFragment = (InformationFragment) this.fragment;
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                // ACTION_VIEW with an https URI lets the system pick an app that can show the
                // page. startActivity throws ActivityNotFoundException if no such app exists.
                intent.setData(Uri.parse("https://www.androidfilehost.com/?w=files&flid=100000"));
                informationFragment.startActivity(intent);
            }
        }
    }
}
