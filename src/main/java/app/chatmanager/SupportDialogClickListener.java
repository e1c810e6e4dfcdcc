/*
 * On a dialog button press, unsubscribes from the Firebase Cloud Messaging topic "newPacks". The
 * task's completion is handed to a TaskRouter built with code 6 and the Xposed settings fragment.
 */
package app.chatmanager;

import android.content.DialogInterface;

import com.google.firebase.messaging.FirebaseMessaging;

import app.callbacks.TaskRouter;
import app.bridator.ui.XposedSettingsFragment;

public final class SupportDialogClickListener implements DialogInterface.OnClickListener {

    public final int action;
    /**
     * The switch has only a default branch, so this is always cast to XposedSettingsFragment; any
     * other type throws ClassCastException.
     */
    public final Object target;

    public SupportDialogClickListener(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (this.action) {
            default: {
                final XposedSettingsFragment xposedSettingsFragment = (XposedSettingsFragment) this.target;
                FirebaseMessaging.getInstance().unsubscribeFromTopic("newPacks").addOnCompleteListener(new TaskRouter(6, xposedSettingsFragment));
            }
        }
    }
}
