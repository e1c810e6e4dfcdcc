/*
 * On a dialog button press, shows a short info toast. It then schedules a debug settings task to
 * run 3.5 seconds later, handing that task the context and fragment captured at construction.
 */
package app.chatmanager;

import android.content.Context;
import android.content.DialogInterface;

import com.renvovik.watweaker.fragment.DebugSettingsFragment;

import java.util.Timer;

import app.toast.ToastUtils;

public final class FormattingCommandClickListener implements DialogInterface.OnClickListener {

    public final Context context;
    public final DebugSettingsFragment fragment;

    public FormattingCommandClickListener(final Context context, final DebugSettingsFragment debugSettingsFragment) {
        this.context = context;
        this.fragment = debugSettingsFragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        final Context context = this.context;
        final DebugSettingsFragment debugSettingsFragment = this.fragment;

        ToastUtils.info(context, "Setting up the formatting command...", 0).show();
        final Timer timer = new Timer();
        // The delay is in milliseconds. A new Timer, with its own background thread rather than
        // the UI thread, is created on every press.
        timer.schedule(new DebugSettingsFragment.DelayedToast(context, debugSettingsFragment), 3500L);
    }
}
