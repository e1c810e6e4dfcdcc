/*
 * Handles a dialog click in one of two ways chosen by the constructor's mode. Mode 0 shows a toast
 * with the report_bug_toast string. Every other mode serialises all entries of the fragment's
 * Xposed preferences to a fixed file on external storage, then shows a success or error toast.
 */
package app.prefs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Environment;

import com.renvovik.watweaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

import app.toast.ToastUtils;

public final class BackupSettingsListener implements DialogInterface.OnClickListener {
  public final XposedTweaksListFragment owner;

  public final int mode;
  
  public BackupSettingsListener(XposedTweaksListFragment owner, int mode) {
    this.mode = mode;
    this.owner = owner;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    switch (mode) {
      // Although it is written first in the switch, this branch is reached for any mode other than
      // 0, including negative values.
      default:
        XposedTweaksListFragment f1 = owner;
        boolean success = false;
        ObjectOutputStream oos = null;
        try {
          String filename =
            Environment.getExternalStorageDirectory().getPath() + "/WATweaker/backup_xposed_settings";
            File backupFile = new File(filename);
            FileOutputStream fos = new FileOutputStream(backupFile);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(f1.getXposedPreferences().getAll());
            success = true;
          } catch (Exception e) {
            e.printStackTrace();
            success = false;
          } finally {
          // A failure while flushing or closing is only printed, so success keeps the value set in
          // the try block.
          if (oos != null) {
            try {
              oos.flush();
              oos.close();
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          }
          if (!success) {
              Context context3 = f1.requireActivity();
              String message3 = context3.getString(R.string.something_wrong);
              ToastUtils.error(context3, message3, 0).show();
          } else {
              Context context4 = f1.requireActivity();
              String message4 = context4.getString(R.string.done);
              ToastUtils.success(context4, message4, 0).show();
          }
        break;
      case 0:
        XposedTweaksListFragment f =
          owner;
        Context context = f.requireActivity();
        String url = f.getString(R.string.report_bug_toast);
        ToastUtils.makeText(context, url, 0).show();
        break;
    }
  }
}
