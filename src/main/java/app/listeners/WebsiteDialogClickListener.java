/*
 * Serves the two buttons of a splash-screen dialog. Kind 0 opens the site through a VIEW intent
 * and then finishes the activity. Any other kind only finishes it.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.renvovik.watweaker.activity.SplashScreenActivity;

/**
 * Listener for the website dialog.
 */
public final class WebsiteDialogClickListener implements DialogInterface.OnClickListener {
    public final SplashScreenActivity activity;
    public final int kind;

    public WebsiteDialogClickListener(SplashScreenActivity splashScreenActivity, int i) {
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
                // ACTION_VIEW with an https URI lets the system choose a browser. startActivity
                // throws ActivityNotFoundException if none is installed.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://tweaks.example/"));
                splashScreenActivity.startActivity(intent);
                // Both branches call finish, so the splash screen closes whichever button is
                // pressed.
                splashScreenActivity.finish();
                break;
            default:
                SplashScreenActivity.Companion companion2 = SplashScreenActivity.Companion;
                splashScreenActivity.finish();
                break;
        }
    }
}
