package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.activity.NewChangelogActivity;
import com.renvovik.watweaker.fragment.WACleanerFragment;

import java.io.File;

import app.bridator.ui.InformationFragment;
import app.util.ToastUtils;

// Click handler shared by several screens; action picks which behaviour runs on target.
public final class ActionClickListener implements View.OnClickListener {
            case 0:
                NewChangelogActivity changelogActivity = (NewChangelogActivity) target;
                try {
                    // This branch uses a fixed file name, while the default branch builds it from
                    // serverVersion. Either way the path must match where the update was saved.
                    String apkPath2 = android.os.Environment.getExternalStorageDirectory().getPath() + "/WATweaker/Updates/update_watweaker-2131952358.apk";
                    File apkFile2 = new File(apkPath2);
                    Intent installAPK2 = new Intent(Intent.ACTION_VIEW);
                    installAPK2.setDataAndType(Uri.fromFile(apkFile2), "application/vnd.android.package-archive");
                    installAPK2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    changelogActivity.startActivity(installAPK2);
                } catch (ActivityNotFoundException e2) {
                    ToastUtils.makeText(changelogActivity, changelogActivity.getString(R.string.something_wrong_update), 0).show();
                }
                break;
            case 1:
                WACleanerFragment cleanerFragment = (WACleanerFragment) target;
                File folder1 = new File(cleanerFragment.externalStoragePath + "/WhatsApp/Media/WhatsApp Images/");
                cleanerFragment.clearFolder(folder1);
                break;
}
