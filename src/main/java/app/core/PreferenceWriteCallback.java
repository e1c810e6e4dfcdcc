/*
 * Shell result handler that runs after a root command succeeds. It opens a prefs editor through
 * PrefsEditorFactory with isLight and isAbProps, converts preferenceValue from its string form
 * according to preferenceType, and commits. A failed command, a null editor, a failed commit and a
 * thrown exception each show the same something_wrong error toast.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import app.callbacks.Dispatcher;
import app.toast.ToastUtils;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.utils.Utilities;
import com.topjohnwu.superuser.Shell;

/**
 * Once the result is a success, writes the same value under every name in preferenceNames as the given
 * type, then syncs the file on Pie and API 28+.
 */
public final class PreferenceWriteCallback implements Shell.ResultCallback {
    public final Context context;
    public final boolean isLight;
    public final boolean isAbProps;
    public final String[] preferenceNames;
    public final String preferenceType;
    public final Object preferenceValue;
    public final String copiedPrefsPath;
    public final String whatsappPrefsPath;

    public PreferenceWriteCallback(Context context, boolean isLight, boolean isAbProps, String[] preferenceNames, String preferenceType, Object preferenceValue, String copiedPrefsPath, String whatsappPrefsPath) {
        this.context = context;
        this.isLight = isLight;
        this.isAbProps = isAbProps;
        this.preferenceNames = preferenceNames;
        this.preferenceType = preferenceType;
        this.preferenceValue = preferenceValue;
        this.copiedPrefsPath = copiedPrefsPath;
        this.whatsappPrefsPath = whatsappPrefsPath;
    }

    @Override
    public final void onResult(Shell.Result result) {
        if (result.isSuccess()) {
            boolean isAndroidPie = this.context.getResources().getBoolean(R.bool.isAndroidPie);
            SharedPreferences.Editor editor = app.core.PrefsEditorFactory.openPrefsEditor(this.context, isAndroidPie, this.isLight, this.isAbProps);

            if (editor != null) {
                try {
                    String[] names = this.preferenceNames;
                    int i = 0;

                    for(int count = names.length; i < count; ++i) {
                        String name = names[i];
                        // Type names match case-sensitively; any other preferenceType writes
                        // nothing, but the commit below still runs.
                        switch(this.preferenceType) {
                            case "string":
                                editor.putString(name, this.preferenceValue.toString());
                                break;
                            case "int":
                                // Parsing as a double first turns "3.7" into 3 and "5" into 5. The
                                // narrowing cast clamps out-of-range values, so "1e10" yields
                                // 2147483647. A non-numeric string throws NumberFormatException,
                                // which is caught below.
                                editor.putInt(name, (int)Double.parseDouble(this.preferenceValue.toString()));
                                break;
                            case "long":
                                editor.putLong(name, (long)Double.parseDouble(this.preferenceValue.toString()));
                                break;
                            case "boolean":
                                // Only "true", in any letter case, gives true; every other string,
                                // including "1", gives false.
                                editor.putBoolean(name, Boolean.parseBoolean(this.preferenceValue.toString()));
                        }
                    }

                    // The copy runs only after the commit succeeds, so an unsaved edit is never
                    // copied over whatsappPrefsPath.
                    if (editor.commit()) {
                        if (isAndroidPie) {
                            Shell.sh("cp " + this.copiedPrefsPath + " " + this.whatsappPrefsPath).exec();
                        }
                    } else {
                        ToastUtils.error(this.context, this.context.getString(R.string.something_wrong), 0).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.error(this.context, this.context.getString(R.string.something_wrong), 0).show();
                }
            } else {
                ToastUtils.error(this.context, this.context.getString(R.string.something_wrong), 0).show();
            }

            // These steps run whenever the command succeeded, even if the editor was null or the
            // commit failed.
            if (Build.VERSION.SDK_INT >= 28) {
                Utilities.fixOwnership(this.context, this.whatsappPrefsPath);

                // submit() runs restorecon asynchronously and hands its result to Dispatcher(1).
                Shell.sh("restorecon " + this.whatsappPrefsPath).submit(new Dispatcher(1));
            }
        } else {
            ToastUtils.error(this.context, this.context.getString(R.string.something_wrong), 0).show();
        }

    }
}
