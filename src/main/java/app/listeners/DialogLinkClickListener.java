/*
 * Handles a dialog button click by opening a fixed web page through a VIEW intent. The kind code
 * given at construction decides which page opens and what type the target must be.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.activity.SplashScreenActivity;

import app.bridator.ui.InformationFragment;


/**
 * Listener for dialog links.
 */
public final class DialogLinkClickListener implements DialogInterface.OnClickListener {
    /**
     * Chooses the branch in onClick. A value of 0 means the target is the splash activity, and any
     * other value means it is the information fragment.
     */
    public final int kind;
    public final Object target;

    public DialogLinkClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                // This cast throws ClassCastException if kind 0 was paired with anything other
                // than a SplashScreenActivity.
                SplashScreenActivity splashScreenActivity = (SplashScreenActivity) obj;
                SplashScreenActivity.Companion companion = SplashScreenActivity.Companion;
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("https://tweaks.example/"));
                splashScreenActivity.startActivity(intent);
                // Calling finish after startActivity closes the splash screen, which then drops
                // out of the back stack.
                splashScreenActivity.finish();
                break;
            default:
                InformationFragment informationFragment = (InformationFragment) obj;
                Intent intent2 = new Intent("android.intent.action.VIEW");
                intent2.setData(Uri.parse("https://telegram.me/tweaks_channel"));
                informationFragment.startActivity(intent2);
                break;
        }
    }
}
