/*
 * Answers a splash dialog button. Kind 0 only closes the splash activity. Any other kind launches
 * MainActivity in a cleared task with the application-wide enabled flag set to false.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.renvovik.watweaker.WATweakerApplication;
import com.renvovik.watweaker.activity.MainActivity;
import com.renvovik.watweaker.activity.SplashScreenActivity;

/**
 * Listener for restarting the main activity in disabled mode.
 */
public final class RestartMainDisabledClickListener implements DialogInterface.OnClickListener {
    public final SplashScreenActivity activity;
    public final int kind;

    public RestartMainDisabledClickListener(SplashScreenActivity splashScreenActivity, int i) {
        this.kind = i;
        this.activity = splashScreenActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        SplashScreenActivity splashScreenActivity = this.activity;
        switch (kind) {
            case 0:
                SplashScreenActivity.Companion companion = SplashScreenActivity.Companion;
                splashScreenActivity.finish();
                break;
            default:
                SplashScreenActivity.Companion companion2 = SplashScreenActivity.Companion;
                Intent intent = new Intent(splashScreenActivity, MainActivity.class);
                // 268468224 combines FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK, so the
                // splash and every earlier activity leave the back stack.
                intent.setFlags(268468224);
                splashScreenActivity.startActivity(intent);
                WATweakerApplication.Companion.getClass();
                // Setting false here is the only difference from RestartMainClickListener's launch
                // branch. The value is in place before MainActivity is created, because creation
                // waits for this handler to return.
                WATweakerApplication.enabled = false;
                break;
        }
    }
}
