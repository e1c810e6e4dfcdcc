package app.listeners;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AlertController;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.activity.SplashScreenActivity;
import com.renvovik.watweaker.fragment.BackupsFragment;
import com.renvovik.watweaker.utils.Utilities;
import com.google.android.gms.internal.measurement.n1_2;
import com.google.android.gms.internal.measurement.s1_2;
import com.google.android.gms.internal.measurement.z1;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.core.UserPrefs;
import app.bridator.ui.CallbackAction;
import app.ui.binding.ActivitySplashScreenBinding;

import mf.j0_2;
import mf.l0_2;
import mf.m0_2;
import mf.r0_2;
import mf.t0_2;

/**
 * Listener for multiple tasks.
 */
public final class MultiTaskListener implements yg.b_2.b_3, TabLayoutMediator.TabConfigurationStrategy, s9.t_2.a_2, rf.a_2.a_3, nb.a_2, gj.c_2, cj.f, j0_2.b_2, nb.c_2 {
    public final int kind;
    public final Object target;

    public MultiTaskListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // gj.c_2
    public final void a(mj.c_2.a_2 emitter) {
        ((of.s_2) this.target).a.getClass();
    }

    @Override // cj.f
    public final Object apply(Object obj) {
        int kind = this.kind;
        Object obj2 = this.target;
        int i = 0;
        switch (kind) {
            case 2:
                Map map = (Map) obj2;
                Cursor cursor = (Cursor) obj;
                i9.b_2 encoding = s9.t_2.F;
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    Set hashSet = (Set) map.get(Long.valueOf(id));
                    if (hashSet == null) {
                        hashSet = new HashSet();
                        map.put(Long.valueOf(id), hashSet);
                    }
                    hashSet.add(new s9.t_2.b_2(cursor.getString(1), cursor.getString(2)));
                }
                return null;
            default:
                t0_2 source = (t0_2) obj2;
                r0_2 event = (r0_2) obj;
                m0_2 handler = source.a;
                handler.getClass();
                return new lj.f(new lj.d_2(new l0_2(handler, i, event)), ij.a_2.d, new CallbackAction(source, 6, event));
        }
    }

    @Override // yg.b_2.b_3
    public final void b(yg.b_2 shell) {
        SplashScreenActivity splashScreenActivity = (SplashScreenActivity) this.target;
        SplashScreenActivity.Companion companion = SplashScreenActivity.Companion;
        pk.j_2.f(splashScreenActivity, "this$0");
        pk.j_2.f(shell, "it");
        ActivitySplashScreenBinding statusBinding = splashScreenActivity.binding;
        if (statusBinding == null) {
            pk.j_2.m("binding");
            throw null;
        }
        statusBinding.statusText.setTypeface(null, 1);
        Boolean rootGranted = yg.b_2.d();
        splashScreenActivity.isRooted = rootGranted != null ? rootGranted.booleanValue() : false;
        ActivitySplashScreenBinding rootIndicatorBinding = splashScreenActivity.binding;
        if (rootIndicatorBinding == null) {
            pk.j_2.m("binding");
            throw null;
        }
        rootIndicatorBinding.rootIndicator.a();
        if (splashScreenActivity.isRooted) {
            ActivitySplashScreenBinding rootIconBinding = splashScreenActivity.binding;
            if (rootIconBinding == null) {
                pk.j_2.m("binding");
                throw null;
            }
            rootIconBinding.rootIcon.setVisibility(0);
            ah.a_2 prefsDir = new ah.a_2(Environment.getDataDirectory().getPath() + "/data/com.whatsapp/shared_prefs/");
            ah.a_2 serverPropPrefs = new ah.a_2(Environment.getDataDirectory().getPath() + "/data/com.whatsapp/shared_prefs/server_prop_preferences.xml");
            ah.a_2 lightPrefs = new ah.a_2(Environment.getDataDirectory().getPath() + "/data/com.whatsapp/shared_prefs/com.whatsapp_preferences_light.xml");
            prefsDir.setReadable(true, false);
            prefsDir.setWritable(true, false);
            prefsDir.setExecutable(true, false);
            serverPropPrefs.setReadable(true, false);
            serverPropPrefs.setWritable(true, false);
            serverPropPrefs.setExecutable(true, false);
            lightPrefs.setReadable(true, false);
            lightPrefs.setWritable(true, false);
            lightPrefs.setExecutable(true, false);
        } else {
            ActivitySplashScreenBinding rootIconBinding = splashScreenActivity.binding;
            if (rootIconBinding == null) {
                pk.j_2.m("binding");
                throw null;
            }
            ImageView imageView = rootIconBinding.rootIcon;
            imageView.setVisibility(0);
            Object contextCompatLock = x2.a_2.a;
            imageView.setImageDrawable(x2.a_2.c_2.b(splashScreenActivity, R.drawable.ic_close_red));
        }
        ActivitySplashScreenBinding statusResetBinding = splashScreenActivity.binding;
        if (statusResetBinding == null) {
            pk.j_2.m("binding");
            throw null;
        }
        statusResetBinding.statusText.setTypeface(null, 0);
        ActivitySplashScreenBinding whatsAppStatusBinding = splashScreenActivity.binding;
        if (whatsAppStatusBinding == null) {
            pk.j_2.m("binding");
            throw null;
        }
        whatsAppStatusBinding.whatsAppStatusText.setTypeface(null, 1);
        Utilities.INSTANCE.getClass();
        boolean isWhatsAppInstalled;
        try {
            splashScreenActivity.getPackageManager().getPackageInfo("com.whatsapp", 0);
            isWhatsAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isWhatsAppInstalled = false;
        }
        if (isWhatsAppInstalled) {
            Utilities utilities = Utilities.INSTANCE;
            utilities.getClass();
            String whatsAppVersionName = Utilities.getWhatsAppVersionName(splashScreenActivity);
            String whatsAppVersionCode = String.valueOf(Utilities.getWhatsAppVersionCode(splashScreenActivity));
            String[] appVersionParts = Utilities.getAppVersionParts(splashScreenActivity);
            SharedPreferences sharedPreferences = UserPrefs.preferences;
            if (sharedPreferences == null) {
                pk.j_2.m("preferences");
                throw null;
            }
            String installedVersion = sharedPreferences.getString("installed_whatsapp_version", "0.0.0.0");
            if (!pk.j_2.a(installedVersion != null ? installedVersion : "0.0.0.0", whatsAppVersionName)) {
                Bundle bundle = new Bundle();
                bundle.putString("wa_version", whatsAppVersionName);
                bundle.putString("wa_version_code", whatsAppVersionCode);
                ck.k_2 analyticsLazy = splashScreenActivity.analytics;
                z1 eventClient = ((FirebaseAnalytics) analyticsLazy.getValue()).a;
                eventClient.getClass();
                eventClient.b(new s1_2(eventClient, null, "whatsapp", bundle, false));
                z1 propertyClient = ((FirebaseAnalytics) analyticsLazy.getValue()).a;
                propertyClient.getClass();
                propertyClient.b(new n1_2(propertyClient, null, "wa_version", whatsAppVersionName, false));
                SharedPreferences sharedPreferences2 = UserPrefs.preferences;
                if (sharedPreferences2 == null) {
                    pk.j_2.m("preferences");
                    throw null;
                }
                SharedPreferences.Editor editor = sharedPreferences2.edit();
                pk.j_2.e(editor, "editor");
                editor.putString("installed_whatsapp_version", whatsAppVersionName);
                editor.apply();
            }
            if (!fn.n_2.G0(appVersionParts[0], "0", false)) {
                SharedPreferences xposedPreferences = Build.VERSION.SDK_INT <= 23 ? splashScreenActivity.getSharedPreferences("watweaker_xposed", 1) : utilities.getXposedVersion() >= 93 ? splashScreenActivity.getSharedPreferences("watweaker_xposed", 1) : splashScreenActivity.getSharedPreferences("watweaker_xposed", 0);
                if (xposedPreferences != null) {
                    SharedPreferences.Editor xposedEditor = xposedPreferences.edit();
                    pk.j_2.e(xposedEditor, "editor");
                    xposedEditor.putInt("wa_version_minor", Integer.parseInt(appVersionParts[1]));
                    xposedEditor.putInt("wa_version_revision", Integer.parseInt(appVersionParts[2]));
                    xposedEditor.putString("wa_version", whatsAppVersionName);
                    xposedEditor.putString("wa_version_code", whatsAppVersionCode);
                    xposedEditor.apply();
                }
            } else {
                ActivitySplashScreenBinding whatsAppIconBinding = splashScreenActivity.binding;
                if (whatsAppIconBinding == null) {
                    pk.j_2.m("binding");
                    throw null;
                }
                Object contextCompatLock = x2.a_2.a;
                Drawable closeDrawable = x2.a_2.c_2.b(splashScreenActivity, R.drawable.ic_close_red);
                whatsAppIconBinding.whatsAppIcon.setImageDrawable(closeDrawable);
            }
            ActivitySplashScreenBinding whatsAppIndicatorBinding = splashScreenActivity.binding;
            if (whatsAppIndicatorBinding == null) {
                pk.j_2.m("binding");
                throw null;
            }
            whatsAppIndicatorBinding.whatsAppIndicator.a();
            ActivitySplashScreenBinding whatsAppIconBinding = splashScreenActivity.binding;
            if (whatsAppIconBinding == null) {
                pk.j_2.m("binding");
                throw null;
            }
            whatsAppIconBinding.whatsAppIcon.setVisibility(0);
            ActivitySplashScreenBinding whatsAppStatusResetBinding = splashScreenActivity.binding;
            if (whatsAppStatusResetBinding == null) {
                pk.j_2.m("binding");
                throw null;
            }
            whatsAppStatusResetBinding.whatsAppStatusText.setTypeface(null, 0);
            ActivitySplashScreenBinding updateStatusBinding = splashScreenActivity.binding;
            if (updateStatusBinding == null) {
                pk.j_2.m("binding");
                throw null;
            }
            updateStatusBinding.updateStatusText.setTypeface(null, 1);
            try {
                String versionUrl = splashScreenActivity.isUpdateRequired ? splashScreenActivity.versionUrl : "https://updates.tweaks.example/latest.version";
                tn.u_2 client = new tn.u_2();
                tn.w_2.a_2 requestBuilder = new tn.w_2.a_2();
                requestBuilder.f(versionUrl);
                String referer = "WA-TWEAKER_160107068_production_release_WA_" + Utilities.getWhatsAppVersionCode(splashScreenActivity);
                pk.j_2.f(referer, "value");
                requestBuilder.c.a("Referer", referer);
                tn.w_2 request = requestBuilder.a();
                tn.u_2.a_2 clientBuilder = new tn.u_2.a_2(client);
                TimeUnit timeUnit = TimeUnit.SECONDS;
                pk.j_2.f(timeUnit, "unit");
                clientBuilder.x = un.c_2.b(timeUnit);
                clientBuilder.w = un.c_2.b(timeUnit);
                clientBuilder.y = un.c_2.b(timeUnit);
                clientBuilder.z = un.c_2.b(timeUnit);
                new tn.u_2(clientBuilder);
                client.a(request).m(new UpdateCheckCallback(splashScreenActivity));
                return;
            } catch (Exception e) {
                e.printStackTrace();
                ActivitySplashScreenBinding updateIndicatorBinding = splashScreenActivity.binding;
                if (updateIndicatorBinding == null) {
                    pk.j_2.m("binding");
                    throw null;
                }
                updateIndicatorBinding.updateIndicator.a();
                ActivitySplashScreenBinding updateIconBinding = splashScreenActivity.binding;
                if (updateIconBinding == null) {
                    pk.j_2.m("binding");
                    throw null;
                }
                ImageView imageView2 = updateIconBinding.updateIcon;
                imageView2.setVisibility(0);
                Object contextCompatLock = x2.a_2.a;
                imageView2.setImageDrawable(x2.a_2.c_2.b(splashScreenActivity, R.drawable.ic_close_red));
                ActivitySplashScreenBinding updateStatusResetBinding = splashScreenActivity.binding;
                if (updateStatusResetBinding == null) {
                    pk.j_2.m("binding");
                    throw null;
                }
                updateStatusResetBinding.updateStatusText.setTypeface(null, 0);
                splashScreenActivity.navigateAfterSplash();
                return;
            }
        }
        ActivitySplashScreenBinding whatsAppIndicatorBinding = splashScreenActivity.binding;
        if (whatsAppIndicatorBinding == null) {
            pk.j_2.m("binding");
            throw null;
        }
        whatsAppIndicatorBinding.whatsAppIndicator.a();
        ActivitySplashScreenBinding whatsAppIconBinding = splashScreenActivity.binding;
        if (whatsAppIconBinding == null) {
            pk.j_2.m("binding");
            throw null;
        }
        ImageView imageView3 = whatsAppIconBinding.whatsAppIcon;
        imageView3.setVisibility(0);
        Object contextCompatLock = x2.a_2.a;
        imageView3.setImageDrawable(x2.a_2.c_2.b(splashScreenActivity, R.drawable.ic_close_red));
        ActivitySplashScreenBinding whatsAppStatusResetBinding = splashScreenActivity.binding;
        if (whatsAppStatusResetBinding == null) {
            pk.j_2.m("binding");
            throw null;
        }
        whatsAppStatusResetBinding.whatsAppStatusText.setTypeface(null, 0);
        cc.b_2 alertDialogBuilder = new cc.b_2(splashScreenActivity);
        alertDialogBuilder.m(R.string.attention_dialog_title);
        alertDialogBuilder.h(R.string.unable_find_whatsapp_v2);
        AlertController.AlertParams alertParams = alertDialogBuilder.a;
        alertParams.m = false;
        alertDialogBuilder.l(R.string.dialog_close, new TweakDialogClickListener(0, splashScreenActivity));
        alertDialogBuilder.a.k = alertParams.a.getText(R.string.mail_chooser);
        alertDialogBuilder.a.l = new DialogClickListener(0, splashScreenActivity);
        alertDialogBuilder.g();
    }

    @Override // nb.a_2
    public final void c(nb.g_2 task) {
        ((ScheduledFuture) this.target).cancel(false);
    }

    @Override // TabLayoutMediator.TabConfigurationStrategy
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        ArrayList arrayList = (ArrayList) this.target;
        int i2 = BackupsFragment.DEFAULT_PAGE;
        pk.j_2.f(arrayList, "$mFragmentTitles");
        tab.setText((CharSequence) arrayList.get(i));
    }

    public final void e(byte[] bytes) {
        i9.f transport = (i9.f) this.target;
        i9.a_2 event = new i9.a_2<>(bytes, i9.d_2.DEFAULT);
        l9.u_2 transportImpl = (l9.u_2) transport;
        transportImpl.getClass();
        transportImpl.a(event, new q5.c_2(1));
    }

    @Override // rf.a_2.a_3
    public final void g(rf.b_2 provider) {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 3:
                sd.c_2 crashlyticsComponent = (sd.c_2) obj;
                crashlyticsComponent.getClass();
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
                }
                crashlyticsComponent.b.set((sd.a_2) provider.get());
                break;
            default:
                fe.c_2 component = (fe.c_2) obj;
                component.getClass();
                component.b.set((od.a_2) provider.get());
                break;
        }
    }

    @Override // nb.c_2
    public final Object s(nb.g_2 task) throws IOException {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 4:
                nb.h_2 completionSource = (nb.h_2) obj;
                ExecutorService executorService = vd.l0_2.a;
                if (task.m()) {
                    completionSource.b(task.i());
                } else if (task.h() != null) {
                    completionSource.a(task.h());
                }
                return null;
            default:
                ((xf.l_2) obj).getClass();
                Bundle bundle = (Bundle) task.j();
                if (bundle != null) {
                    String string = bundle.getString("registration_id");
                    if (string != null) {
                        return string;
                    }
                    String string2 = bundle.getString("unregistered");
                    if (string2 != null) {
                        return string2;
                    }
                    String string3 = bundle.getString("error");
                    if ("RST".equals(string3)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (string3 != null) {
                        throw new IOException(string3);
                    }
                    Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }
}
