/*
 * Dialog-button listener for the splash activity that branches on a kind fixed at construction.
 * The button index passed to onClick is ignored, so each button given this listener does the same
 * thing.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.renvovik.watweaker.activity.SplashScreenActivity;

/**
 * Buttons of the splash's dialogs: 0 continues loading (tablet warning), 1 opens the update page,
 * any other value opens the app's system settings (storage permission denied).
 */
public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final SplashScreenActivity activity;
    public final int kind;

    public ActivityClickListener(SplashScreenActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                // The splash stays open here, and loading goes on with the remote config fetch.
                activity.fetchRemoteConfig();
                break;
            case 1:
                // Opens versionUrl in whatever app handles a view intent, then finishes the splash
                // so Back does not return to it.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.versionUrl)));
                activity.finish();
                break;
            default:
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package-scheme URI built from this app's own package name points the settings
                // screen at this app.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                activity.finish();
                break;
        }
    }
}
