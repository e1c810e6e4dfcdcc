/*
 * Click listener that opens MainActivity from the splash as the root of a fresh task; kind is
 * stored but onClick never reads it.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.renvovik.watweaker.activity.MainActivity;
import com.renvovik.watweaker.activity.SplashScreenActivity;

/** The splash's "continue to the home screen" snackbar action (beta builds). */
public final class ContinueClickListener implements View.OnClickListener {
    public final int kind;
    public final SplashScreenActivity activity;

    public ContinueClickListener(int kind, SplashScreenActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes the splash and every other activity of the
        // task, so Back from the home screen leaves the app instead of returning here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
