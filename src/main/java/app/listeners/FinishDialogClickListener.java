/*
 * Handles a dialog button on the splash screen by closing the activity; both switch branches call
 * finish, so neither the action code nor the pressed button changes the outcome.
 */
package app.listeners;

import android.content.DialogInterface;

import com.renvovik.watweaker.activity.SplashScreenActivity;

public final class FinishDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SplashScreenActivity activity;

    public FinishDialogClickListener(SplashScreenActivity splashScreenActivity, int i) {
        action = i;
        activity = splashScreenActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                activity.finish();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
