package app.chatmanager;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.fragment.SponsorBlogsFragment;
import com.google.firebase.messaging.FirebaseMessaging;

import app.callbacks.TaskCallback;
import app.callbacks.TaskResultListener;
import app.bridator.ui.InformationFragment;
import app.bridator.ui.XposedSettingsFragment;

/**
 * The type of target depends on action. Action 0 needs a SponsorBlogsFragment, action 1 a View,
 * and any other value an XposedSettingsFragment. A mismatch throws ClassCastException at click
 * time.
 */
public final class SupportDialogClickListener implements DialogInterface.OnClickListener {
            case 0: {
                final SponsorBlogsFragment sponsorBlogsFragment = (SponsorBlogsFragment) this.target;
                final int dummy = SponsorBlogsFragment.FLAG_NONE;
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                // A mailto URI lets the system choose a mail app to handle the intent.
                intent.setData(Uri.parse("mailto:support@app.example"));
                sponsorBlogsFragment.A0(intent);
                return;
            }
            case 1: {
                final View view = (View) this.target;
                final int dummy = InformationFragment.ZERO_COUNT;
                // The toast uses the View's own context because this branch has no fragment.
                Toast.makeText(view.getContext(), R.string.shrug, 0).show();
                return;
            }
}
