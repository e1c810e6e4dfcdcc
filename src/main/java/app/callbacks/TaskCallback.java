/*
 * Implements several unrelated callbacks around one captured object whose type depends on which
 * method is called; semEnd only picks a branch in b. The class flags forced language from command
 * output, starts a "U" topic operation, and stores a provided value into a holder. It also inverts
 * the piecewise curve that RequestRunner.applyCurve evaluates.
 */
package app.callbacks;

import app.bridator.ui.TweaksFragment2;

import com.google.firebase.messaging.FirebaseMessaging;

import je.n0_2;

import xf.a0_2;

public final class TaskCallback implements CustomizationsIconHolder, nb.e_2, yg.b_2.f, t9.a_2.a_3, k3.d_2, rf.a_2.a_3, nb.f {
    public final int semEnd;
    public final Object foo;

    public TaskCallback(int i, Object obj) {
        this.semEnd = i;
        this.foo = obj;
    }

    @Override
    public final void a(yg.b_2.e_2 result) {
        TweaksFragment2 fragment = (TweaksFragment2) this.foo;
        // Only a successful result is scanned. If any output line matches "forced_language"
        // through fn.n_2.G0, the flag becomes true, and nothing here ever sets it back to false.
        if (result.b()) {
            try {
                for (String line : result.a()) {
                    if (fn.n_2.G0(line, "forced_language", false)) {
                        fragment.forcedLanguage.setValue(Boolean.TRUE);
                    }
                }
            } catch (Exception e) {
                // Exceptions while reading lines are printed and swallowed, so the flag keeps
                // whatever it was set to so far.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final nb.g_2 e(Object obj) {
        String str = (String) this.foo;
        a0_2 subscriber = (a0_2) obj;
        com.google.firebase.messaging.a_2 store = FirebaseMessaging.o;
        subscriber.getClass();
        // Follows the same sequence as case 8 of RequestRunner.e, but with the operation tag "U".
        xf.x_2 operation = new xf.x_2("U", str);
        xf.y_2 topicStore = subscriber.h;
        synchronized (topicStore) {
            topicStore.b.a(operation.c);
        }
        nb.h_2 source = new nb.h_2<>();
        subscriber.a(operation, source);
        nb.t_2 task = source.a;
        subscriber.h();
        return task;
    }

    @Override
    public final Object execute() {
        return ((s9.c_2) this.foo).d();
    }

    @Override
    public final void g(rf.b_2 provider) {
        fe.a_2 holder = (fe.a_2) this.foo;
        holder.getClass();
        md.a_2 value = (md.a_2) provider.get();
        holder.b.set(value);
    }

    @Override
    public final void b(Object obj) {
        String str = null;
        // Selector 1 forwards the value to ok.l_2.N. Any other selector uses obj only for a null
        // check and passes null to the callback.
        switch (this.semEnd) {
            case 1:
                ((ok.l_2) this.foo).N(obj);
                return;
            default:
                n0_2.a_2 callback = (n0_2.a_2) this.foo;
                ((nd.a_2) obj).getClass();
                ((je.e_2) callback).a(str);
                return;
        }
    }

    @Override
    public final double applyCurve(double x) {
        CurveParameters function = (CurveParameters) this.foo;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$function");
        double d = function.e;
        double d3 = function.d * d;
        // The threshold is e mapped through the linear part (d*e); above it, the power part is
        // undone with root 1/a after subtracting f, and below it the linear part is undone after
        // subtracting g. With a=2, b=1, c=0, d=0.5, e=1, f=g=0: x=9 gives 3 and x=0.25 gives 0.5.
        if (x >= d3) {
            return (Math.pow(x - function.f, 1.0d / function.a) - function.c) / function.b;
        }
        return (x - function.g) / function.d;
    }
}
