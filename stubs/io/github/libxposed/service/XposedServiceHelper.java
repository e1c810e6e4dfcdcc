// Stand-in for libxposed's service helper, written for this build: no Xposed framework runs here, so no
// service ever binds; registerListener only keeps the listener, as the real helper does until a framework connects.
package io.github.libxposed.service;

public final class XposedServiceHelper {
    public interface OnServiceListener {
        void onServiceBind(XposedService service);

        void onServiceDied(XposedService service);
    }

    private static OnServiceListener listener;

    public static void registerListener(OnServiceListener l) {
        listener = l;
    }
}
