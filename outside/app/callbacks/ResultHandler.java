package app.callbacks;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import androidx.fragment.app.Fragment;

import app.maintenance.MaintenanceFragment;

import com.renvovik.watweaker.R;
import com.renvovik.watweaker.fragment.ExtractAvatarFragment;
import com.google.firebase.abt.AbtException;

import je.n0_2;

import n0.s2_2;

import org.json.JSONArray;
import org.json.JSONException;

import xf.c0_2;

/**
 * The int selects the branch in a and b. ResponseBody must match the type that each method casts
 * it to.
 */
public final class ResultHandler implements CustomizationsIconHolder, yg.b_2.f, s9.t_2.a_2, ud.b_2, nb.e_2, nb.c_2, nb.a_2 {
            default: {
                ExtractAvatarFragment fragment = (ExtractAvatarFragment) this.ResponseBody;
                boolean success = result.b();
                s2_2 loading = fragment.loading;
                if (success) {
                    // The directory is set only on success and otherwise keeps its previous value.
                    // Loading is cleared on both paths.
                    fragment.profilePicturesDir = new ah.a_2(Environment.getDataDirectory().getPath()
                            + "/data/com.whatsapp/cache/Profile Pictures");
                    loading.setValue(Boolean.FALSE);
                } else {
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(fragment.tag, "TAG");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter("Error -> " + result.a(), "message");
                    loading.setValue(Boolean.FALSE);
                }
                return;
            }
    @Override
    public final void l(ud.a_2 listener) {
        rd.a_2 component = (rd.a_2) this.ResponseBody;
        synchronized (component) {
            // Listeners are kept in d only while c is a ud.c_2, but they are always forwarded to
            // c. Both steps happen under the component's lock.
            if (component.c instanceof ud.c_2) {
                component.d.add(listener);
            }
            component.c.l(listener);
        }
    }

    @Override
    public final Object apply(Object obj) {
        s9.t_2 store = (s9.t_2) this.ResponseBody;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        i9.b_2 encoding = s9.t_2.F;
        store.getClass();
        // Every dropped-event row is cleared first, then the upload time from store.B is stamped.
        database.compileStatement("DELETE FROM log_event_dropped").execute();
        database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.B.a()).execute();
        return null;
    }

    @Override
    public final void b(Object obj) {
        switch (this.semiConstantStart) {
            case 5: {
                n0_2.a_2 callback = (n0_2.a_2) this.ResponseBody;
                String token = ((ld.a_2) obj).a();
                ((je.e_2) callback).a(token);
                return;
            }
            default: {
                nj.c_2.a_2 emitter = (nj.c_2.a_2) (cj.i_2) this.ResponseBody;
                Object current = emitter.get();
                hj.b_2 disposed = hj.b_2.DISPOSED;
                // The getAndSet to DISPOSED lets only the first call signal downstream. Later
                // calls skip straight to the final step.
                if (current != disposed) {
                    ej.b_2 previous = (ej.b_2) emitter.getAndSet(disposed);
                    if (previous != disposed) {
                        cj.j_2 downstream = emitter.A;
                        try {
                            // A null value becomes an error instead of being delivered.
                            if (obj == null) {
                                downstream.onError(new NullPointerException("onSuccess called with null. Null values are generally not allowed in 2.x operators and sources."));
                            } else {
                                downstream.b(obj);
                            }
                        } finally {
                            // The previous resource is released even when downstream throws.
                            if (previous != null) {
                                previous.e();
                            }
                        }
                    }
                }
                emitter.a();
                return;
            }
        }
    }

    @Override
    public final void c(nb.g_2 task) {
        // This runs whether or not the task succeeded.
        c0_2.b((Intent) this.ResponseBody);
    }

    @Override
    public final double applyCurve(double x) {
        CurveParameters function = (CurveParameters) this.ResponseBody;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$function");
        // For x at or above e the power branch applies, and otherwise the line g + d*x. For
        // example, with a=2, b=1, c=0, d=1, e=1 and f=g=0, x=3 gives 9 and x=0.5 gives 0.5.
        if (x >= function.e) {
            return Math.pow(function.b * x + function.c, function.a) + function.f;
        }
        return function.g + function.d * x;
    }

    @Override
    public final Object s(nb.g_2 task) {
        ag.d_2 remoteConfig = (ag.d_2) this.ResponseBody;
        remoteConfig.getClass();
        boolean activated;
        if (task.m()) {
            bg.d_2 activatedConfigs = remoteConfig.c;
            synchronized (activatedConfigs) {
                // The held task is replaced under the lock with a completed null one before b.a()
                // runs.
                activatedConfigs.c = nb.j_2.e(null);
            }
            activatedConfigs.b.a();
            if (task.i() != null) {
                JSONArray experiments = ((bg.e_2) task.i()).d;
                fd.b_2 abtManager = remoteConfig.a;
                if (abtManager != null) {
                    // Experiment parse or update failures are only logged, and activation still
                    // returns true.
                    try {
                        abtManager.c(ag.d_2.b(experiments));
                    } catch (JSONException e) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                    } catch (AbtException e) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                    }
                }
            } else {
                // A null config is logged but still counts as activated.
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
            activated = true;
        } else {
            activated = false;
        }
        return activated;
    }
}
