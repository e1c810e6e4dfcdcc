package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.lang.reflect.Constructor;

/**
 * Opens an editor on the target app's preference file chosen by isLight / isAbProps (light prefs,
 * ab-props or server props). On Pie builds the copy in this app's shared_prefs is edited (and then
 * copied back by the caller); otherwise the target app's own file is edited directly.
 */
public final class PrefsEditorFactory {

    public static SharedPreferences.Editor openPrefsEditor(Context context, boolean isAndroidPie, boolean isLight, boolean isAbProps) {
        String name = isLight ? "com.whatsapp_preferences_light.xml" : isAbProps ? "ab-props.xml" : "server_prop_preferences.xml";
        try {
            String dataDir = isAndroidPie
                    ? context.getPackageManager().getApplicationInfo(context.getPackageName(), 0).dataDir
                    : context.getPackageManager().getApplicationInfo("com.whatsapp", 0).dataDir;
            // A fresh instance reads the file as it is now, not a cached earlier state.
            Constructor<?> constructor = Class.forName("android.app.SharedPreferencesImpl").getDeclaredConstructor(File.class, int.class);
            constructor.setAccessible(true);
            SharedPreferences preferences = (SharedPreferences) constructor.newInstance(new File(dataDir + "/shared_prefs/" + name), Context.MODE_PRIVATE);
            return preferences.edit();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
