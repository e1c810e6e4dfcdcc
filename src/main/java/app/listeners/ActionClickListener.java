/*
 * Starts the system package installer on an update APK kept in an Updates folder on external
 * storage, from either of two screens. The constructor stores an action code and a target object,
 * and onClick casts the target by that code: 0 expects NewChangelogActivity and any other value
 * expects InformationFragment. Both branches build the same ACTION_VIEW intent through
 * FileProvider and show a toast if no activity can handle it.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.core.content.FileProvider;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.activity.NewChangelogActivity;

import java.io.File;

import app.bridator.ui.InformationFragment;
import app.toast.ToastUtils;

// Click handler shared by several screens; action picks which behaviour runs on target.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 runs the changelog path and every other value runs the
     * information-screen path.
     */
    public final int action;
    /**
     * Must match the type that action expects, or the cast in onClick throws ClassCastException on
     * the click.
     */
    public final Object target;

    public ActionClickListener(int i, Object listener) {
        action = i;
        target = listener;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                NewChangelogActivity changelogActivity = (NewChangelogActivity) target;
                try {
                    // The file name is fixed here, while the default branch builds it from the
                    // fragment's serverVersion.
                    String apkPath2 = android.os.Environment.getExternalStorageDirectory().getPath() + "/WATweaker/Updates/update_watweaker-2131952358.apk";
                    File apkFile2 = new File(apkPath2);
                    Intent installAPK2 = new Intent(Intent.ACTION_VIEW);
                    // From Android 7 the installer gets the file through the app's FileProvider, not a file:// address.
                    installAPK2.setDataAndType(FileProvider.getUriForFile(changelogActivity, changelogActivity.getPackageName() + ".provider", apkFile2), "application/vnd.android.package-archive");
                    installAPK2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Without this read grant the installer could not open the content URI that
                    // the provider hands out.
                    installAPK2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    changelogActivity.startActivity(installAPK2);
                } catch (ActivityNotFoundException e2) {
                    ToastUtils.makeText(changelogActivity, changelogActivity.getString(R.string.something_wrong_update), 0).show();
                }
                break;
            default:
                InformationFragment infoFragment = (InformationFragment) target;
                try {
                    // For example, serverVersion 42 gives
                    // ".../WATweaker/Updates/update_watweaker-42.apk"; the file's existence is not
                    // checked before the intent starts.
                    String apkPath = android.os.Environment.getExternalStorageDirectory().getPath() + "/WATweaker/Updates/update_watweaker-" + infoFragment.serverVersion + ".apk";
                    File apkFile = new File(apkPath);
                    Intent installAPK = new Intent(Intent.ACTION_VIEW);
                    // requireContext throws IllegalStateException if the fragment is not attached
                    // when the click arrives.
                    installAPK.setDataAndType(FileProvider.getUriForFile(infoFragment.requireContext(), infoFragment.requireContext().getPackageName() + ".provider", apkFile), "application/vnd.android.package-archive");
                    installAPK.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    installAPK.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    infoFragment.startActivity(installAPK);
                } catch (ActivityNotFoundException e) {
                    ToastUtils.makeText(infoFragment.requireContext(), infoFragment.getString(R.string.something_wrong_update), 0).show();
                }
                break;
        }
    }
}
