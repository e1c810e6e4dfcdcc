/*
 * Hosts the main screen: a toolbar, tabs, a bottom navigation bar that swaps fragments in
 * contentContainer, and two ad banners. onCreate picks the first fragment from the launching
 * intent's action. Unless the activity is being recreated, it then reads preferences and runs the
 * changelog check. onResume compares the app's signing-certificate hash with a fixed value on
 * every resume. The activity also takes results from the colour and file chooser dialogs: it
 * writes colours into the watweaker_xposed preferences and routes chosen files, by dialog tag, to
 * DowngradeFragment or to broadcasts.
 */
package com.renvovik.watweaker.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.e_2;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.b.a_2;
import com.afollestad.materialdialogs.color.ColorChooserDialog;
import com.renvovik.watweaker.R;
import com.renvovik.watweaker.WATweakerApplication;
import com.renvovik.watweaker.fragments.ChatManagerFragment;
import com.renvovik.watweaker.fragments.CustomizationsFragment;
import com.renvovik.watweaker.fragments.DowngradeFragment;
import com.renvovik.watweaker.fragments.HiddenFeaturesFragment;
import com.renvovik.watweaker.fragments.SettingsFragment;
import com.renvovik.watweaker.fragments.TweaksFragment;
import com.renvovik.watweaker.interfaces.MainTabsListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mobfox.sdk.bannerads.Banner;
import com.mobfox.sdk.bannerads.BannerListener;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MainActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener,
        a_2.b_2, ColorChooserDialog.ColorCallback, MainTabsListener {

    public Toolbar toolbar;
    public TabLayout tabLayout;
    private String firebaseToken;
    /**
     * prefs and prefsEditor are assigned after the early return for a recreated activity, so they
     * stay null in that case; showChangelogDialog and its OK handler depend on them.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        e_2.a(true);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        tabLayout = findViewById(R.id.tabs);

        BottomNavigationView navigationView = findViewById(R.id.bottom_navigation);
        navigationView.setOnNavigationItemSelectedListener(this);

        // Defaults to true, so a user who never set wantAdsPersonalized gets a request without the
        // extras below.
        final boolean wantsPersonalizedAds = PreferenceManager.getDefaultSharedPreferences(this)
                .getBoolean("wantAdsPersonalized", true);
        final Bundle extras = new Bundle();
        // npa=1 is the AdMob network extra that asks for non-personalized ads; it is attached only
        // when personalized ads are turned off.
        extras.putString("npa", "1");

        AdView mAdView = findViewById(R.id.adView_main_activity);
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        if (!wantsPersonalizedAds) {
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        AdRequest adRequest = adRequestBuilder
                .b("B3EEABB8EE11C2BE770B684D95219ECB")
                .build();
        mAdView.loadAd(adRequest);


        // The MobFox banner is set up only on API 16 (JELLY_BEAN) and above; older devices load
        // only the AdMob view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Banner bannerAd = findViewById(R.id.banner);
            bannerAd.setListener(new BannerListener() {
                @Override
                public void onBannerLoaded(View view) {
                }

                @Override
                public void onBannerError(View view, Exception e) {
                    Log.e("MOBFOX", "onBannerError -> " + e.getMessage());
                }

                @Override
                public void onBannerClicked(View view) {
                }

                @Override
                public void onBannerClosed(View view) {
                }

                @Override
                public void onBannerFinished() {
                }

                @Override
                public void onNoFill(View view) {
                    Log.e("MOBFOX", "onNoFill");
                }
            });
            // The inventory hash is stored Base64-encoded and turned into a String with the
            // platform default charset before it reaches the banner.
            final byte[] data = Base64.decode("MDFjNzNhYzhjNzMyYWZlMmUxMDRiMGQ5MDk3NzY1M2I", Base64.DEFAULT);
            bannerAd.setInventoryHash(new String(data));
            // A NullPointerException from load() is printed and swallowed, so onCreate still goes
            // on to set up the fragment.
            try {
                bannerAd.load();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }


        // The launcher's MAIN action and a recreated activity (its fragment restored) take the branches below.
        if (savedInstanceState == null && getIntent().getAction() != null && !Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            String action = getIntent().getAction();
            // Both actions are checked on their own; an action matching neither adds no fragment
            // here.
            if (action.equals("com.example.watweaker.open_downgrade")) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .a(R.id.contentContainer, DowngradeFragment.newInstance())
                        .c();
            }
            if (action.equals("com.example.watweaker.open_customizations")) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .a(R.id.contentContainer, CustomizationsFragment.newInstance())
                        .c();
            }
        } else if (savedInstanceState != null) {
            // A recreated activity returns here, which skips the Firebase token, the preferences
            // and the changelog check below.
            return;
        } else {
            // A null or MAIN action starts on HiddenFeaturesFragment.
            getSupportFragmentManager().beginTransaction()
                    .a(R.id.contentContainer, HiddenFeaturesFragment.newInstance())
                    .c();
        }

        firebaseToken = FirebaseInstanceId.getInstance().d();

        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();

        // On first run the key is seeded with 1.0.0, so showChangelogDialog reads a value; 1.0.0
        // differs from 1.1.2, so the dialog appears. Both branches call the method and let it
        // decide.
        if (!prefs.contains("changelog")) {
            prefsEditor.putString("changelog", "1.0.0");
            prefsEditor.apply();
            showChangelogDialog();
        } else {
            showChangelogDialog();
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Every branch, an unknown id included, returns true, so the tapped item shows as selected
        // even when the customizations screen is refused.
        int id = item.getItemId();
        WATweakerApplication app = (WATweakerApplication) getApplicationContext();
        switch (id) {
            case R.id.navigation_hidden_features:
                // Each item creates a new fragment instance, so selecting the current tab again
                // also builds another instance.
                getSupportFragmentManager()
                        .beginTransaction()
                        .b(R.id.contentContainer, HiddenFeaturesFragment.newInstance())
                        .a((String) null)
                        .c();
                return true;
            case R.id.navigation_tweaks:
                getSupportFragmentManager()
                        .beginTransaction()
                        .b(R.id.contentContainer, TweaksFragment.newInstance())
                        .a((String) null)
                        .c();
                return true;
            case R.id.navigation_chatManager:
                getSupportFragmentManager()
                        .beginTransaction()
                        .b(R.id.contentContainer, ChatManagerFragment.newInstance())
                        .a((String) null)
                        .c();
                return true;
            case R.id.navigation_customizations:
                // Customizations need root access; without it the no_view_root message is shown
                // and the current fragment stays.
                if (app.hasRootAccess()) {
                    getSupportFragmentManager()
                            .beginTransaction()
                            .b(R.id.contentContainer, CustomizationsFragment.newInstance())
                            .a((String) null)
                            .c();
                } else {
                    a.a.a.b_2.b(this, this.getString(R.string.no_view_root), Toast.LENGTH_SHORT).show();
                }
                return true;
            case R.id.navigation_settings:
                getSupportFragmentManager()
                        .beginTransaction()
                        .b(R.id.contentContainer, new SettingsFragment())
                        .a((String) null)
                        .c();
                return true;
        }
        return true;
    }

    private void showChangelogDialog() {
        // onCreate writes this key before calling here, so the equals below gets a value.
        String currentChangelog = prefs.getString("changelog", null);
        View changelogDialogView = LayoutInflater.from(this)
                .inflate(R.layout.changelog_dialog_text, null);

        // Any stored version other than 1.1.2 shows the dialog; once OK stores 1.1.2, later
        // launches skip it.
        if (!currentChangelog.equals("1.1.2")) {
            final AlertDialog.Builder changelogDialog =
                    new AlertDialog.Builder(this, R.style.Dialog_Alert);
            changelogDialog.a(getString(R.string.changelog_dialog_title));
            changelogDialog.b(changelogDialogView);
            changelogDialog.a(false)
                    .a(getString(android.R.string.ok), (dialog, which) -> {
                        // Records that the 1.1.2 changelog was seen, and resets isFakeAlertShown
                        // only when it is currently true.
                        prefsEditor.putString("changelog", "1.1.2");
                        prefsEditor.apply();
                        if (prefs.getBoolean("isFakeAlertShown", false)) {
                            prefsEditor.putBoolean("isFakeAlertShown", false);
                            prefsEditor.apply();
                        }
                        dialog.dismiss();
                    });
            AlertDialog dialog = changelogDialog.b();
            dialog.show();
        }
    }

    // Base64 SHA hash of the app's signing certificate (the last one if several)
    public static String getAppSignature(Context context) {
        // Stays empty if the package lookup or the digest fails, and an empty string never equals
        // the expected hash.
        String currentSignature = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // In Java "SHA" is SHA-1: 20 bytes, which Base64 turns into 28 characters ending
                // in "=".
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                currentSignature = Base64.encodeToString(md.digest(), Base64.DEFAULT);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT appends a newline, which trim removes so that equals can match the stored
        // constant.
        return currentSignature.trim();
    }

    /**
     * Runs the same comparison as onResume but turns any exception into false.
     */
    public boolean isSignatureValid() {
        boolean res;
        try {
            res = getAppSignature(this)
                    .equals("UXR35lQ+BXFNmF5zmlXUVUmJLkg=");
        } catch (Exception e) {
            res = false;
        }
        return res;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at launch; on a mismatch the dialog's callbacks either
        // open the site or dismiss it and finish this activity.
        String signature = getAppSignature(this);
        if (!signature.equals("UXR35lQ+BXFNmF5zmlXUVUmJLkg=")) {
            new MaterialDialog.Builder(this)
                    .a(this.getString(R.string.attention_dialog_title))
                    .b(this.getString(R.string.apk_compromised))
                    .a(false)
                    .c(this.getString(android.R.string.ok))
                    .e(this.getString(R.string.dialog_close))
                    .a((dialog, which) -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://site.example/"));
                        startActivity(intent);
                    })
                    .b((dialog, which) -> {
                        dialog.dismiss();
                        MainActivity.this.finish();
                    })
                    .c();
        }
    }

    @Override
    public void onColorSelection(ColorChooserDialog dialog, int color) {
        // The colour is stored under the key returned by dialog.e(), in the same file
        // LockWhatsAppActivity reads its passcode from.
        SharedPreferences settings = getSharedPreferences("watweaker_xposed", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(dialog.e(), color);
        editor.apply();

        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        // After each colour is saved, the com.whatsapp package's background processes are killed;
        // this is skipped if the service is unavailable.
        if (am != null) {
            am.killBackgroundProcesses("com.whatsapp");
        }
    }

    @Override
    public void a(a_2 dialog, File file) {
        FragmentManager manager = getSupportFragmentManager();
        Intent intent = new Intent();
        // Routes by the tag the chooser was shown with, and an unknown tag does nothing; for
        // downgrade, the fragment in contentContainer must be a DowngradeFragment or the cast
        // fails.
        switch (dialog.getTag()) {
            case "downgrade":
                DowngradeFragment downgradeFragment = (DowngradeFragment) manager.a(R.id.contentContainer);
                downgradeFragment.restoreFrom(file.getPath());
                break;
            case "restoreDB":
                // Database and preference restores go out as broadcasts carrying the chosen file's
                // path; this activity does not handle them itself.
                intent.setAction("RESTORE_DB");
                intent.putExtra("path", file.getPath());
                sendBroadcast(intent);
                break;
            case "restorePrefs":
                intent.setAction("RESTORE_PREFS");
                intent.putExtra("path", file.getPath());
                sendBroadcast(intent);
                break;
        }
    }

    @Override
    public void a(a_2 dialog) {

    }

    @Override
    public void onColorChooserDismissed(ColorChooserDialog dialog) {
    }

    @Override
    public void hideTabs() {
        // tabLayout is assigned in onCreate; the check covers a call that arrives while it is
        // still null.
        if (tabLayout != null) {
            tabLayout.setVisibility(View.GONE);
        }
    }
}
