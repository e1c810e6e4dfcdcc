package app.listeners;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.activity.SplashScreenActivity;

/**
 * Dialog buttons chosen by kind: 0 writes to support from the splash's "WhatsApp not found" dialog;
 * 1 (debug settings' force reset, target a Context) wipes the app's data; 2 answers a tweak screen's alert.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 1:
                Context context = (Context) target;
                ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
                break;
            case 2:
                // "No" on a tweak screen's unknown-version alert: only the official client is supported.
                androidx.fragment.app.Fragment fragment = (androidx.fragment.app.Fragment) target;
                app.toast.ToastUtils.makeText(fragment.requireContext(), fragment.getString(R.string.alert_only_oc_support), Toast.LENGTH_SHORT).show();
                break;
            default:
                SplashScreenActivity activity = (SplashScreenActivity) target;
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app.example"));
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.mail_chooser)));
                activity.finish();
                break;
        }
    }
}
