package tasks;

import android.content.Context;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Background job chosen by kind, run on AsyncTask's executor; the Boolean result goes to callback.
 * 2 fixes the Xposed tweaks: the module reads "watweaker_xposed" from inside the target app, so
 * the preferences folder must be searchable and the file readable by every user.
 */
public final class BackgroundTask implements Runnable {
    public final Context context;
    public final int kind;
    public final Function1<Boolean, Unit> callback;

    public BackgroundTask(Context context, int kind, Function1<Boolean, Unit> callback) {
        this.context = context;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (kind) {
            default: {
                File dataDir = new File(context.getApplicationInfo().dataDir);
                File prefsDir = new File(dataDir, "shared_prefs");
                File prefs = new File(prefsDir, "watweaker_xposed.xml");
                // A missing file (no Xposed tweak set yet) counts as a failure.
                boolean fixed = prefs.exists()
                        && dataDir.setExecutable(true, false)
                        && prefsDir.setExecutable(true, false)
                        && prefs.setReadable(true, false);
                callback.invoke(fixed);
            }
        }
    }
}
