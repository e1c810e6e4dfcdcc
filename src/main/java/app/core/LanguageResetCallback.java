package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.utils.Utilities;

/**
 * Removes "forced_language", then copies server_prop_preferences.xml back on Pie builds and resets
 * its owner and label on API 28+.
 */
public final class LanguageResetCallback implements yg.b_2.f {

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
    public final void a(yg.b_2.e_2 result) {
        if (result.b()) {
            boolean v = this.context.getResources().getBoolean(R.bool.isAndroidPie);

            SharedPreferences.Editor editor = app.core.PrefsEditorFactory.openPrefsEditor(this.context, v, false, false);

            // A null editor is skipped without a message; only a failed commit shows the error
            // toast.
            if (editor != null) {
                if (editor.remove(this.prefName).commit()) {
                    if (v) {
                        zg.d_2.d(false, new String[]{"cp " + this.copiedPrefsPath + "/shared_prefs/server_prop_preferences.xml " + this.whatsappDataPath + "/shared_prefs/server_prop_preferences.xml"}).l();
                    }
                } else {
                    lh.a_2.b(this.context, this.context.getString(R.string.something_wrong), 0).show();
                }
            }

            if (Build.VERSION.SDK_INT >= 28) {
                Utilities.fixOwnership(this.context, this.whatsappDataPath + "/shared_prefs/server_prop_preferences.xml");

                // The label is restored for the whole shared_prefs directory, but ownership is
                // reset only for the one file.
                zg.d_2.d(false, new String[]{"restorecon " + this.whatsappDataPath + "/shared_prefs"}).d(new CacheCallbacks(0));
            }
        } else {
            lh.a_2.b(this.context, this.context.getString(R.string.something_wrong), 0).show();
        }

    }

}
