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

    @Override // nb.a_2
    public final void c(nb.g_2 task) {
        ((ScheduledFuture) this.target).cancel(false);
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
}
