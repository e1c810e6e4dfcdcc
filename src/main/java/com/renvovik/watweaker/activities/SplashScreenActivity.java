/*
 * Runs the app's launch sequence. onCreate starts a status check and a remote-config fetch,
 * applies night mode and locale from preferences, reads an optional "link" extra, and obtains
 * storage permission before createAppFolders runs. createAppFolders builds a folder tree on
 * external storage and then calls checkRootAndUpdates. That method records the root flag, changes
 * access on another app's preference files when root is present, and asks a version server through
 * checkLatestVersion when a network is up. openNextScreen ends most of these paths and reads flags
 * that the asynchronous fetch listener fills in.
 */
package com.renvovik.watweaker.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renvovik.watweaker.R;
import com.renvovik.watweaker.WATweakerApplication;
import com.renvovik.watweaker.utils.AppStatusChecker;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.i.a.c_2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Set only in checkRootAndUpdates; openNextScreen chooses its main branch on it.
     */
    private boolean isRooted = false;
    private boolean foldersCreated = false;
    /**
     * True once the launch intent carried a "link" extra; a rooted user is then sent to link
     * instead of the main screen.
     */
    private boolean hasLink = false;
    /**
     * versionSupported and appBlocked keep these initial values until the fetch listener runs, so
     * openNextScreen may read them before or after remote config arrives.
     */
    private boolean versionSupported = true;
    private boolean appBlocked = false;
    private boolean useOldPatchUrl = false;
    private String link;
    /**
     * Starts as the built-in version string and is replaced by the server's reply in
     * checkLatestVersion; the notification extras carry whatever it holds at that moment.
     */
    private String latestVersion = "1.1.2";

    private ProgressBar foldersProgress, rootProgress, updatesProgress;
    private ImageView doneFolders, doneRoot, doneUpdates;
    private TextView foldersText, rootText, updatesText;

    private FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final WATweakerApplication appContext = (WATweakerApplication) getApplicationContext();

        // The listener only shows a toast for each flag; none of its results reach the fields that
        // drive the launch flow.
        AppStatusChecker updateChecker = new AppStatusChecker(this, new AppStatusChecker.Listener() {
            @Override
            public void onUpdateNeeded(boolean updateNeeded) {
                Toast.makeText(SplashScreenActivity.this, "updateNeeded -> " + updateNeeded, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAppBlocked(boolean appBlocked, String reason) {
                Toast.makeText(SplashScreenActivity.this, "appBlocked -> " + appBlocked, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAppNotSupported(boolean appUnsupported, String reason) {
                Toast.makeText(SplashScreenActivity.this, "appnotsupported -> " + appUnsupported, Toast.LENGTH_SHORT).show();
            }
        });
        updateChecker.check();

        // The defaults keep the flags at their permissive values when the fetch fails or a key is
        // missing: supported true, blocked false, old patch URL false.
        remoteConfig.setConfigSettings(new FirebaseRemoteConfigSettings.Builder().build());
        final Map<String, Object> remoteConfigDefaults = new HashMap<>();
        remoteConfigDefaults.put("isAppVersionSupported", true);
        remoteConfigDefaults.put("isAppBlocked", false);
        remoteConfigDefaults.put("useOldPatchUrl", false);

        remoteConfig.setDefaults(remoteConfigDefaults);

        // fetch is asynchronous and the listener is bound to this activity. Fetched values are
        // activated before they are read, whether or not the task succeeded. The order makes an
        // unsupported version win over a block, and the old-patch-URL switch is applied only when
        // neither dialog is shown.
        remoteConfig.fetch().addOnCompleteListener(this, task -> {
            remoteConfig.activateFetched();

            versionSupported = remoteConfig.getBoolean("isAppVersionSupported");
            appBlocked = remoteConfig.getBoolean("isAppBlocked");
            useOldPatchUrl = remoteConfig.getBoolean("useOldPatchUrl");

            if (!versionSupported) {
                showBlockedDialog("supported");
            } else if (appBlocked) {
                showBlockedDialog("blocked");
            } else if (useOldPatchUrl) {
                appContext.setUseOldPatchUrl(true);
            }
        });

        appContext.setFirebaseToken(FirebaseInstanceId.getInstance().getToken());

        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Night mode and locale are applied before setContentView so the inflated layout picks
        // them up.
        if (mPreferences.getBoolean("enableNightMode", false)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        }

        if (mPreferences.getBoolean("useEnglish", false)) {
            Locale locale = new Locale("en");
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config, getResources().getDisplayMetrics());
        }

        setContentView(R.layout.activity_splash_screen);

        doneFolders = findViewById(R.id.done_folders);
        doneRoot = findViewById(R.id.done_root);
        doneUpdates = findViewById(R.id.done_updates);

        foldersProgress = findViewById(R.id.circular_folders);
        rootProgress = findViewById(R.id.circular_root);
        updatesProgress = findViewById(R.id.circular_updates);

        foldersText = findViewById(R.id.foldersTextView);
        rootText = findViewById(R.id.rootTextView);
        updatesText = findViewById(R.id.updatesTextView);

        // Every extra key is visited, but only "link" is kept; its value goes through toString, so
        // a non-string extra is stored as its text form.
        if (getIntent().getExtras() != null) {
            for (String key : getIntent().getExtras().keySet()) {
                if (key.equals("link")) {
                    link = getIntent().getExtras().get(key).toString();
                    hasLink = true;
                }
            }
        }

        // Runtime permissions start at API 23; below that the manifest grant is enough, so folders
        // are made at once. Otherwise creation waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!hasStoragePermission()) {
                requestStoragePermission();
            } else {
                createAppFolders();
            }
        } else {
            createAppFolders();
        }
    }

    private boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestStoragePermission() {
        // This request code links the request to the check in onRequestPermissionsResult and to
        // the re-request from the rationale dialog, so all three must use the same value.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1993);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1993) {
            // An empty grantResults, as when the request is interrupted, is treated the same as a
            // denial.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createAppFolders();
            } else {
                // A true rationale flag means the system will still show the prompt, so this
                // dialog asks again. Otherwise the prompt is no longer shown and the dialog opens
                // the app's details page in settings. In both dialogs the negative button finishes
                // the activity.
                if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new MaterialDialog.Builder(this).title(getString(R.string.attention_dialog_title)).content("You need to allow access to the storage permission!")
                            .negativeText(getString(R.string.no_upper)).positiveText(getString(R.string.yes_upper))
                            .onNegative((dialog, which) -> finish())
                            .onPositive((dialog, which) -> requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1993)).show();
                } else {
                    new MaterialDialog.Builder(this).title(getString(R.string.attention_dialog_title)).content("You need to allow access to the storage permission in the app settings.")
                            .negativeText(getString(R.string.no_upper)).positiveText(getString(R.string.yes_upper))
                            .onNegative((dialog, which) -> finish())
                            .onPositive((dialog, which) -> {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(intent);
                            }).show();
                }
            }
        }
    }

    private void createAppFolders() {

        foldersText.setTypeface(null, Typeface.BOLD);

        // Every path sits under the external storage root, which is why this step runs only after
        // the write permission is granted.
        File APPbackuppath = new File(Environment.getExternalStorageDirectory().getPath() + "/WATweaker/Backups/");
        File APPdatapath = new File(Environment.getExternalStorageDirectory().getPath() + "/WATweaker/Data/");
        File APPresourcespath = new File(Environment.getExternalStorageDirectory().getPath() + "/WATweaker/Resources/");
        File APPupdatespath = new File(Environment.getExternalStorageDirectory().getPath() + "/WATweaker/Updates/");
        File APPapkpath = new File(Environment.getExternalStorageDirectory().getPath() + "/WATweaker/APK/");
        File APPtemppath = new File(Environment.getExternalStorageDirectory().getPath() + "/WATweaker/Temp/");
        File APPstatus = new File(Environment.getExternalStorageDirectory().getPath() + "/WATweaker/WAStatuses/");
        File APPnomedia = new File(Environment.getExternalStorageDirectory().getPath() + "/WATweaker/Resources/.nomedia");

        if (!APPbackuppath.exists()) {
            foldersCreated = APPbackuppath.mkdirs();
        }

        if (!APPdatapath.exists()) {
            foldersCreated = APPdatapath.mkdirs();
        }

        if (!APPresourcespath.exists()) {
            foldersCreated = APPresourcespath.mkdirs();
        }

        if (!APPupdatespath.exists()) {
            foldersCreated = APPupdatespath.mkdirs();
        }

        if (!APPapkpath.exists()) {
            foldersCreated = APPapkpath.mkdirs();
        }

        if (!APPtemppath.exists()) {
            foldersCreated = APPtemppath.mkdirs();
        }

        if (!APPstatus.exists()) {
            foldersCreated = APPstatus.mkdirs();
        }

        // A .nomedia file tells media scanners to skip the Resources folder. A failed create is
        // only logged, and the flow goes on.
        if (!APPnomedia.exists()) {
            try {
                APPnomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // The step is marked done whatever the mkdirs and createNewFile calls returned.
        foldersProgress.setVisibility(View.GONE);

        doneFolders.setVisibility(View.VISIBLE);

        foldersText.setTypeface(null, Typeface.NORMAL);

        checkRootAndUpdates();
    }

    @SuppressLint({"SetWorldReadable", "SetWorldWritable"})
    private void checkRootAndUpdates() {
        rootText.setTypeface(null, Typeface.BOLD);

        // The value d() returns here decides which branch openNextScreen takes.
        isRooted = c_2.d();

        rootProgress.setVisibility(View.GONE);

        // Without root, the done icon becomes a red cross, and no other app's files are touched.
        if (!isRooted) {
            doneRoot.setVisibility(View.VISIBLE);
            doneRoot.setImageDrawable(getResources().getDrawable(R.drawable.ic_close_red_600_24dp));
        } else {

            doneRoot.setVisibility(View.VISIBLE);

            // Both objects point into another app's shared_prefs folder. Each set call runs only
            // when both canRead and canWrite return false, so a file with either kind of access is
            // left as it is.
            com.i.a.b.a_2 whatsAppFile = new com.i.a.b.a_2("/data/data/com.whatsapp/shared_prefs/com.whatsapp_preferences.xml");
            com.i.a.b.a_2 whatsAppFolder = new com.i.a.b.a_2("/data/data/com.whatsapp/shared_prefs/");

            if (!whatsAppFile.canRead() && !whatsAppFile.canWrite()) {
                whatsAppFile.setReadable(true, true);
                whatsAppFile.setWritable(true, true);
                whatsAppFile.setExecutable(true, true);
            }

            if (!whatsAppFolder.canRead() && !whatsAppFolder.canWrite()) {
                whatsAppFolder.setReadable(true, true);
                whatsAppFolder.setWritable(true, true);
                whatsAppFolder.setExecutable(true, true);
            }

        }

        rootText.setTypeface(null, Typeface.NORMAL);

        updatesText.setTypeface(null, Typeface.BOLD);

        // With no network the update check is skipped and openNextScreen runs at once, and the
        // updates spinner is left as it is.
        if (isNetworkAvailable()) {
            // The callback is invoked from OkHttp's response thread, so UI changes inside it go
            // through runOnUiThread.
            checkLatestVersion(updateAvailable -> {

                if (updateAvailable) {
                    Intent i = new Intent(SplashScreenActivity.this, DownloadUpdatesActivity.class);
                    i.putExtra("version", latestVersion);
                    // The two PendingIntents share request code 0 but target different activities,
                    // so they stay distinct; FLAG_UPDATE_CURRENT refreshes the version extra each
                    // time.
                    PendingIntent piUpdateDownload = PendingIntent.getActivity(SplashScreenActivity.this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

                    Intent ii = new Intent(SplashScreenActivity.this, NewChangelogActivity.class);
                    ii.putExtra("version", latestVersion);
                    PendingIntent piUpdateChangelog = PendingIntent.getActivity(SplashScreenActivity.this, 0, ii, PendingIntent.FLAG_UPDATE_CURRENT);

                    NotificationManager notificationManager = (NotificationManager) SplashScreenActivity.this.getSystemService(NOTIFICATION_SERVICE);
                    // Notification channels exist from API 26 (O). The channel is created only
                    // when none with this id exists, so later runs reuse it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        NotificationChannel notificationChannel = notificationManager.getNotificationChannel("update_notification");
                        if (notificationChannel == null) {
                            int importance = NotificationManager.IMPORTANCE_HIGH;
                            notificationChannel = new NotificationChannel("update_notification", "Updates Channel", importance);
                            notificationChannel.setLightColor(Color.GREEN);
                            notificationChannel.enableVibration(true);
                            notificationManager.createNotificationChannel(notificationChannel);
                        }
                    }

                    NotificationCompat.Builder builder = new NotificationCompat.Builder(SplashScreenActivity.this, "update_notification")
                            .setSmallIcon(R.mipmap.ic_launcher_in_app)
                            .setContentTitle(getString(R.string.app_name))
                            .setColor(getResources().getColor(R.color.notification_icon))
                            .addAction(R.drawable.ic_fiber_new_green_24dp, getString(R.string.changelog_dialog_title).toUpperCase(), piUpdateChangelog)
                            .addAction(R.drawable.ic_file_download_green_24dp, getString(R.string.notification_down_btn), piUpdateDownload)
                            .setContentIntent(piUpdateDownload)
                            .setContentText(getString(R.string.new_version, latestVersion))
                            .setAutoCancel(true)
                            .setTicker(getString(R.string.ticker_update_notification))
                            .setDefaults(NotificationCompat.DEFAULT_SOUND)
                            .setChannelId("update_notification");

                    // The fixed id 1 means a later update notification replaces this one instead
                    // of adding another.
                    notificationManager.notify(1, builder.build());
                    runOnUiThread(() -> {
                        updatesProgress.setVisibility(View.GONE);

                        doneUpdates.setVisibility(View.VISIBLE);

                        updatesText.setTypeface(null, Typeface.NORMAL);
                        openNextScreen();
                    });
                }

                // The two checks on updateAvailable exclude each other, so each callback reaches
                // openNextScreen exactly once.
                if (!updateAvailable) {
                    runOnUiThread(() -> openNextScreen());
                }

            });
        } else {
            openNextScreen();
        }
    }

    private void checkLatestVersion(VersionCallback callback) {

        updatesText.setTypeface(null, Typeface.BOLD);

        String url = "https://updates.toolkit.example/latest.version";

        try {
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder().url(url).build();

            // enqueue returns at once. The flow goes on only in onFailure or onResponse, and each
            // of them reaches openNextScreen either directly or through the callback.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(() -> {
                        a.a.a.b_2.a(SplashScreenActivity.this, getString(R.string.something_wrong_check_updates), Toast.LENGTH_SHORT).show();
                        openNextScreen();
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if (response.isSuccessful()) {
                        // The body is stored as sent and compared as an exact string: "1.1.2"
                        // gives false, while "1.1.3" or any other text, even "1.1.1", gives true.
                        latestVersion = response.body().string();

                        if (!latestVersion.equals("1.1.2")) {
                            callback.onVersionChecked(true);
                        } else {
                            callback.onVersionChecked(false);
                        }
                    } else {
                        // The failed answer's body is not read: it is closed here.
                        response.close();
                        runOnUiThread(() -> {
                            a.a.a.b_2.a(SplashScreenActivity.this, getString(R.string.something_wrong_check_updates), Toast.LENGTH_SHORT).show();
                            openNextScreen();
                        });
                    }
                }
            });
        } catch (Exception e) {
            // Only errors thrown while building or enqueuing the request land here; they are
            // logged, and openNextScreen is not called on this path.
            e.printStackTrace();
        }
    }

    /**
     * Carries the result of the version comparison from checkLatestVersion to checkRootAndUpdates;
     * it is invoked off the UI thread.
     */
    public interface VersionCallback {
        void onVersionChecked(boolean updateAvailable);
    }

    /**
     * A rooted user goes either to MainActivity or to the shared link. A user without root gets a
     * dialog that cannot be cancelled, so one of its three buttons must be chosen.
     */
    private void openNextScreen() {
        WATweakerApplication watTweakerApp = (WATweakerApplication) getApplicationContext();

        if (isRooted) {
            if (!hasLink) {
                // When versionSupported is false or appBlocked is true, nothing starts here, and
                // the dialog from showBlockedDialog is what the user sees.
                if (versionSupported && !appBlocked) {
                    Intent mainActivity = new Intent(SplashScreenActivity.this, MainActivity.class);
                    // NEW_TASK together with CLEAR_TASK starts MainActivity in a fresh task, so
                    // Back does not return to the splash.
                    mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainActivity);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            } else {
                finish();
                // link came from the intent extra, and Uri.parse is given it unchecked, so any
                // text that parses is opened with ACTION_VIEW.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                startActivity(i);
            }
        } else {
            runOnUiThread(() -> {
                new MaterialDialog.Builder(SplashScreenActivity.this).title(getString(R.string.attention_dialog_title))
                        .content(getString(R.string.no_root_dialog))
                        .cancelable(false)
                        .negativeText(getString(R.string.dialog_close))
                        .positiveText(getString(R.string.dialog_im_root))
                        .neutralText(getString(R.string.btn_no_root_anyway))
                        .onNegative((dialog, which) -> {
                            finish();
                        })
                        .onPositive((dialog, which) -> {
                            Intent mainActivity = new Intent(SplashScreenActivity.this, MainActivity.class);
                            mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(mainActivity);
                        })
                        .onNeutral((dialog, which) -> {
                            // The positive and neutral buttons both open MainActivity; only the
                            // neutral one also clears the application's root flag.
                            Intent mainActivity = new Intent(SplashScreenActivity.this, MainActivity.class);
                            mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(mainActivity);
                            watTweakerApp.setRootAvailable(false);
                        }).show();
            });
        }
    }

    /**
     * The reason string chooses the dialog, and any value other than "supported" or "blocked"
     * shows nothing. Each dialog finishes the activity on Close and opens the project site on its
     * positive button without finishing.
     */
    private void showBlockedDialog(String reason) {
        switch (reason) {
            case "supported":
                new MaterialDialog.Builder(SplashScreenActivity.this).title(getString(R.string.unsupported_dialog_title))
                        .content(getString(R.string.unsupported_dialog_content))
                        .negativeText(getString(R.string.dialog_close))
                        .positiveText(getString(R.string.notification_down_btn))
                        .onNegative((dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        })
                        .onPositive((dialog, which) -> {
                            Intent viewIntent = new Intent("android.intent.action.VIEW");
                            viewIntent.setData(Uri.parse("https://toolkit.example/"));
                            startActivity(viewIntent);
                        })
                        .show();
                break;
            case "blocked":
                new MaterialDialog.Builder(SplashScreenActivity.this).title(getString(R.string.unsupported_app_dialog_title))
                        .content(getString(R.string.unsupported_app_dialog_content))
                        .negativeText(getString(R.string.dialog_close))
                        .positiveText(getString(R.string.navigation_drawer_open))
                        .onNegative((dialog, which) -> {
                            dialog.dismiss();
                            finish();
                        })
                        .onPositive((dialog, which) -> {
                            Intent viewIntent = new Intent("android.intent.action.VIEW");
                            viewIntent.setData(Uri.parse("https://toolkit.example/"));
                            startActivity(viewIntent);
                        })
                        .show();
                break;
        }

    }

}
