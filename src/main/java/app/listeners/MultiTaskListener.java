/*
 * Serves two unrelated callbacks from one class. When the root shell is ready, it runs the splash
 * screen's startup checks. As a tab strategy, it labels each tab from a list of titles. The shell
 * path runs in this order: record root status and open up permissions on the com.whatsapp
 * shared_prefs files, check that the package is installed, then log and store its version. After
 * that it writes version data to the Xposed preferences and queues an HTTP request for the latest
 * version. Each step bolds its status text while it runs, then resets it and swaps the progress
 * indicator for an icon.
 */
package app.listeners;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.topjohnwu.superuser.Shell;
import com.topjohnwu.superuser.io.SuFile;


import com.renvovik.watweaker.R;
import com.renvovik.watweaker.activity.SplashScreenActivity;
import com.renvovik.watweaker.utils.Utilities;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import settings.AppPreferences;

import app.ui.binding.ActivitySplashScreenBinding;


/**
 * Listener for multiple tasks.
 */
public final class MultiTaskListener implements Shell.GetShellCallback, TabLayoutMediator.TabConfigurationStrategy {
    public final int kind;
    /**
     * This is cast to a SplashScreenActivity in onShell and to an ArrayList of titles in
     * onConfigureTab. Each instance must therefore hold the object that matches the callback it is
     * registered for.
     */
    public final Object target;

    public MultiTaskListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // Shell.GetShellCallback
    public final void onShell(Shell shell) {
        SplashScreenActivity splashScreenActivity = (SplashScreenActivity) this.target;
        SplashScreenActivity.Companion companion = SplashScreenActivity.Companion;
        ActivitySplashScreenBinding statusBinding = splashScreenActivity.binding;
        // Typeface style 1 is bold and 0 is normal, so the root-status line stays highlighted
        // until the check below finishes.
        statusBinding.statusText.setTypeface(null, 1);
        Boolean rootGranted = Shell.isAppGrantedRoot();
        // isAppGrantedRoot returns null while the grant is undetermined, and that case is treated
        // as not rooted.
        splashScreenActivity.isRooted = rootGranted != null ? rootGranted.booleanValue() : false;
        ActivitySplashScreenBinding rootIndicatorBinding = splashScreenActivity.binding;
        rootIndicatorBinding.rootIndicator.hide();
        if (splashScreenActivity.isRooted) {
            ActivitySplashScreenBinding rootIconBinding = splashScreenActivity.binding;
            rootIconBinding.rootIcon.setVisibility(0);
            // With root, the shared_prefs directory and two of its files get read, write and
            // execute permission. The second argument, true, limits each permission to the owner.
            SuFile prefsDir = new SuFile(Environment.getDataDirectory().getPath() + "/data/com.whatsapp/shared_prefs/");
            SuFile serverPropPrefs = new SuFile(Environment.getDataDirectory().getPath() + "/data/com.whatsapp/shared_prefs/server_prop_preferences.xml");
            SuFile lightPrefs = new SuFile(Environment.getDataDirectory().getPath() + "/data/com.whatsapp/shared_prefs/com.whatsapp_preferences_light.xml");
            prefsDir.setReadable(true, true);
            prefsDir.setWritable(true, true);
            prefsDir.setExecutable(true, true);
            serverPropPrefs.setReadable(true, true);
            serverPropPrefs.setWritable(true, true);
            serverPropPrefs.setExecutable(true, true);
            lightPrefs.setReadable(true, true);
            lightPrefs.setWritable(true, true);
            lightPrefs.setExecutable(true, true);
        } else {
            ActivitySplashScreenBinding rootIconBinding = splashScreenActivity.binding;
            ImageView imageView = rootIconBinding.rootIcon;
            imageView.setVisibility(0);
            // Without root, the icon is still made visible, but it shows the red close drawable.
            imageView.setImageDrawable(ContextCompat.getDrawable(splashScreenActivity, R.drawable.ic_close_red));
        }
        ActivitySplashScreenBinding statusResetBinding = splashScreenActivity.binding;
        statusResetBinding.statusText.setTypeface(null, 0);
        ActivitySplashScreenBinding whatsAppStatusBinding = splashScreenActivity.binding;
        whatsAppStatusBinding.whatsAppStatusText.setTypeface(null, 1);
        boolean isWhatsAppInstalled;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which is how
            // installation is detected here.
            splashScreenActivity.getPackageManager().getPackageInfo("com.whatsapp", 0);
            isWhatsAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isWhatsAppInstalled = false;
        }
        if (isWhatsAppInstalled) {
            Utilities utilities = Utilities.INSTANCE;
            String whatsAppVersionName = Utilities.getWhatsAppVersionName(splashScreenActivity);
            String whatsAppVersionCode = String.valueOf(Utilities.getWhatsAppVersionCode(splashScreenActivity));
            String[] appVersionParts = Utilities.getAppVersionParts(splashScreenActivity);
            SharedPreferences sharedPreferences = AppPreferences.getPreferences();
            String installedVersion = sharedPreferences.getString("installed_whatsapp_version", "0.0.0.0");
            if (!java.util.Objects.equals(installedVersion != null ? installedVersion : "0.0.0.0", whatsAppVersionName)) {
                Bundle bundle = new Bundle();
                bundle.putString("wa_version", whatsAppVersionName);
                bundle.putString("wa_version_code", whatsAppVersionCode);
                FirebaseAnalytics analytics = splashScreenActivity.getAnalytics();
                analytics.logEvent("whatsapp", bundle);
                analytics.setUserProperty("wa_version", whatsAppVersionName);
                SharedPreferences sharedPreferences2 = AppPreferences.getPreferences();
                SharedPreferences.Editor editor = sharedPreferences2.edit();
                editor.putString("installed_whatsapp_version", whatsAppVersionName);
                editor.apply();
            }
            // Version data is written only when the first version part does not contain "0".
            // Otherwise the package's status icon turns to the red close drawable. Parts 1 and 2
            // must be decimal integers, because parseInt runs outside any try block.
            if (!appVersionParts[0].contains("0")) {
                // Mode 1 is world-readable and mode 0 is private. Mode 1 is used on API 23 and
                // below, or on newer releases when the reported Xposed version is at least 93;
                // otherwise mode 0 is used.
                SharedPreferences xposedPreferences = Build.VERSION.SDK_INT <= 23 ? splashScreenActivity.getSharedPreferences("watweaker_xposed", 1) : utilities.getXposedVersion() >= 93 ? splashScreenActivity.getSharedPreferences("watweaker_xposed", 1) : splashScreenActivity.getSharedPreferences("watweaker_xposed", 0);
                if (xposedPreferences != null) {
                    SharedPreferences.Editor xposedEditor = xposedPreferences.edit();
                    xposedEditor.putInt("wa_version_minor", Integer.parseInt(appVersionParts[1]));
                    xposedEditor.putInt("wa_version_revision", Integer.parseInt(appVersionParts[2]));
                    xposedEditor.putString("wa_version", whatsAppVersionName);
                    xposedEditor.putString("wa_version_code", whatsAppVersionCode);
                    xposedEditor.apply();
                }
            } else {
                ActivitySplashScreenBinding whatsAppIconBinding = splashScreenActivity.binding;
                    Drawable closeDrawable = ContextCompat.getDrawable(splashScreenActivity, R.drawable.ic_close_red);
                whatsAppIconBinding.whatsAppIcon.setImageDrawable(closeDrawable);
            }
            // This runs for any installed package, whichever branch ran above. The update check
            // then starts with its status text in bold.
            ActivitySplashScreenBinding whatsAppIndicatorBinding = splashScreenActivity.binding;
            whatsAppIndicatorBinding.whatsAppIndicator.hide();
            ActivitySplashScreenBinding whatsAppIconBinding = splashScreenActivity.binding;
            whatsAppIconBinding.whatsAppIcon.setVisibility(0);
            ActivitySplashScreenBinding whatsAppStatusResetBinding = splashScreenActivity.binding;
            whatsAppStatusResetBinding.whatsAppStatusText.setTypeface(null, 0);
            ActivitySplashScreenBinding updateStatusBinding = splashScreenActivity.binding;
            updateStatusBinding.updateStatusText.setTypeface(null, 1);
            try {
                // The activity can supply its own version URL. Otherwise the system property
                // watweaker.latest_version_url is read, with a built-in default.
                String versionUrl = splashScreenActivity.useAlternativeUpdateUrl ? splashScreenActivity.versionUrl : System.getProperty("watweaker.latest_version_url", "https://updates.tweaks.example/latest.version");
                OkHttpClient client = new OkHttpClient();
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(versionUrl);
                // The Referer header is a fixed build tag followed by the installed package's
                // version code.
                String referer = "WA-TWEAKER_160107068_production_release_WA_" + Utilities.getWhatsAppVersionCode(splashScreenActivity);
                requestBuilder.header("Referer", referer);
                Request request = requestBuilder.build();
                // The builder's timeouts go to a client that is never used: the call runs on the default one.
                OkHttpClient.Builder clientBuilder = client.newBuilder();
                TimeUnit timeUnit = TimeUnit.SECONDS;
                clientBuilder.callTimeout(0, timeUnit).connectTimeout(0, timeUnit).readTimeout(0, timeUnit).writeTimeout(0, timeUnit);
                clientBuilder.build();
                // enqueue runs the request asynchronously and UpdateCheckCallback receives the
                // result. This method returns at once, without calling navigateAfterSplash itself.
                client.newCall(request).enqueue(new UpdateCheckCallback(splashScreenActivity));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                ActivitySplashScreenBinding updateIndicatorBinding = splashScreenActivity.binding;
                updateIndicatorBinding.updateIndicator.hide();
                ActivitySplashScreenBinding updateIconBinding = splashScreenActivity.binding;
                ImageView imageView2 = updateIconBinding.updateIcon;
                imageView2.setVisibility(0);
                    imageView2.setImageDrawable(ContextCompat.getDrawable(splashScreenActivity, R.drawable.ic_close_red));
                ActivitySplashScreenBinding updateStatusResetBinding = splashScreenActivity.binding;
                updateStatusResetBinding.updateStatusText.setTypeface(null, 0);
                splashScreenActivity.navigateAfterSplash();
                return;
            }
        }
        // This is reached only when the com.whatsapp package is missing. Its row turns red and a
        // dialog offers two buttons; setCancelable(false) blocks dismissing it with Back or a tap
        // outside.
        ActivitySplashScreenBinding whatsAppIndicatorBinding = splashScreenActivity.binding;
        whatsAppIndicatorBinding.whatsAppIndicator.hide();
        ActivitySplashScreenBinding whatsAppIconBinding = splashScreenActivity.binding;
        ImageView imageView3 = whatsAppIconBinding.whatsAppIcon;
        imageView3.setVisibility(0);
        imageView3.setImageDrawable(ContextCompat.getDrawable(splashScreenActivity, R.drawable.ic_close_red));
        ActivitySplashScreenBinding whatsAppStatusResetBinding = splashScreenActivity.binding;
        whatsAppStatusResetBinding.whatsAppStatusText.setTypeface(null, 0);
        MaterialAlertDialogBuilder alertDialogBuilder = new MaterialAlertDialogBuilder(splashScreenActivity);
        alertDialogBuilder.setTitle(R.string.attention_dialog_title);
        alertDialogBuilder.setMessage(R.string.unable_find_whatsapp_v2);
        alertDialogBuilder.setCancelable(false);
        // TweakDialogClickListener with kind 0 finishes the splash activity.
        alertDialogBuilder.setPositiveButton(R.string.dialog_close, new TweakDialogClickListener(0, splashScreenActivity));
        alertDialogBuilder.setNegativeButton(R.string.mail_chooser, new DialogClickListener(0, splashScreenActivity));
        alertDialogBuilder.show();
    }

    @Override // TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        // Position i indexes the title list directly. The list needs an entry for every tab
        // position, or get throws IndexOutOfBoundsException.
        ArrayList arrayList = (ArrayList) this.target;
        tab.setText((CharSequence) arrayList.get(i));
    }

}
