/*
 * Shell result handler that runs after a root command. On success it removes the "forced_language"
 * key through the editor from PrefsEditorFactory. On Pie it then copies
 * server_prop_preferences.xml from copiedPrefsPath into whatsappDataPath, and on API 28+ it fixes
 * that file's ownership and relabels its shared_prefs folder. A failed command or a failed commit
 * shows the something_wrong error toast.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.utils.Utilities;
import com.topjohnwu.superuser.Shell;

import app.toast.ToastUtils;

public final class LanguageResetCallback implements Shell.ResultCallback {

    public final Context context;
    public final String copiedPrefsPath;
    public final String prefName;
    public final String whatsappDataPath;

    public LanguageResetCallback(Context context, String whatsappDataPath, String copiedPrefsPath) {
        this.context = context;
        this.whatsappDataPath = whatsappDataPath;
        this.prefName = "forced_language";
        this.copiedPrefsPath = copiedPrefsPath;
    }

    @Override
    public final void onResult(Shell.Result result) {
        if (result.isSuccess()) {
            boolean v = this.context.getResources().getBoolean(R.bool.isAndroidPie);

            // Both trailing flags are fixed at false, where PreferenceWriteCallback passes its own
            // isLight and isAbProps.
            SharedPreferences.Editor editor = app.core.PrefsEditorFactory.openPrefsEditor(this.context, v, false, false);

            // A null editor skips the removal silently, with no toast, yet the API 28+ steps below
            // still run.
            if (editor != null) {
                if (editor.remove(this.prefName).commit()) {
                    if (v) {
                        Shell.sh("cp " + this.copiedPrefsPath + "/shared_prefs/server_prop_preferences.xml " + this.whatsappDataPath + "/shared_prefs/server_prop_preferences.xml").exec();
                    }
                } else {
                    ToastUtils.error(this.context, this.context.getString(R.string.something_wrong), 0).show();
                }
            }

            if (Build.VERSION.SDK_INT >= 28) {
                Utilities.INSTANCE.fixOwnership(this.context, this.whatsappDataPath + "/shared_prefs/server_prop_preferences.xml");

                // submit() runs restorecon asynchronously; the result goes to CacheCallbacks,
                // whose onResult ignores it.
                Shell.sh("restorecon " + this.whatsappDataPath + "/shared_prefs").submit(new CacheCallbacks(0));
            }
        } else {
            ToastUtils.error(this.context, this.context.getString(R.string.something_wrong), 0).show();
        }

    }

}
