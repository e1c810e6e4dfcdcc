// Stand-in for the Xposed framework API (not served): entry point called once at framework start.
package de.robv.android.xposed;

public interface IXposedHookZygoteInit {
    void initZygote(StartupParam startupParam) throws Throwable;

    final class StartupParam {
        /** Path of the module's APK. */
        public String modulePath;
    }
}
