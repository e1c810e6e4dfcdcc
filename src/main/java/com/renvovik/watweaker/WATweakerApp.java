package com.renvovik.watweaker;

import android.app.Application;
import android.util.Log;

import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import o.d30;
import o.eh5;
import o.ht4;
import o.lp2;
import o.ob4;
import o.q72;
import o.qb4;
import o.r12;
import o.rm2;
import o.rr5;
import o.so4;
import o.sr5;
import o.tw;
import o.uw5;
import o.v13;
import o.vw5;
import o.wk5;
import o.ww5;
import o.y92;
import o.yr2;
import o.zz5;

public final class WATweakerApp extends Application {
    public static final int stability = 0;
    public final lp2 serviceLazy = zz5.Q(yr2.NONE, new eh5(4));
    public final sr5 scopeCallback = new sr5();

    static {
        // Reading the executor initializes its owner class before the shell is configured
        ExecutorService threadPool = ht4.A;
        d30 config = new d30();
        config.b = 2;
        config.a = 10L;
        synchronized (v13.class) {
            if (v13.b || v13.k() != null) {
                throw new IllegalStateException("The main shell was already created");
            }
            v13.c = config;
        }
    }

    public final void requestScope(uw5 registration) {
        lp2 lazyService = this.serviceLazy;
        ((y92) lazyService.getValue()).a.set(registration);
        Object obj;
        try {
            y92 service = (y92) lazyService.getValue();
            sr5 callback = this.scopeCallback;
            service.a(so4.B("com.whatsapp"), callback);

            obj = wk5.a;
        } catch (Throwable t) {
            ob4 errorResult = new ob4(t);
            obj = errorResult;
        }

        Throwable error = qb4.a(obj);
        if (error != null) {
            Log.w("WATweakerApp", "Unable to request Xposed scope", error);
        }
    }

    @Override
    public final void onCreate() {
        try {
            super.onCreate();

            final rr5 koinSetup = new rr5(0, this);
            synchronized (r12.D) {
                rm2 koinApp = new rm2();

                // Only one Koin application may be started; a second start throws while still
                // holding the lock.
                if (r12.E != null) {
                    throw new tw("A Koin Application has already been started", 6);
                }
                r12.E = koinApp.a;

                koinSetup.h(koinApp);
                koinApp.a.k();
            }

            HashSet set = ww5.a;
            synchronized (set) {
                // Registrations queued before the app existed are drained here. A failing one is
                // logged and dropped without stopping the others.
                ww5.b = this;

                if (!set.isEmpty()) {
                    Iterator elements = set.iterator();
                    while (true) {
                        if (!elements.hasNext()) {
                            set.clear();
                            break;
                        }

                        try {
                            uw5 element = (uw5) elements.next();
                            ((q72) element.a).r.linkToDeath(new vw5(element, 1), 0);

                            ww5.b.requestScope(element);
                        } catch (Throwable t) {
                            Log.e("XposedServiceHelper", "registerListener", t);
                            elements.remove();
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, checked or not.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
