package com.renvovik.watweaker;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host for the app under Robolectric: starts an activity, answers the permission requests as the
 * user would (Allow, or Deny when {@code allow} is false), runs the main looper in real time so that
 * background work (shell, network) can finish, and follows every activity the app starts.
 */
public final class StartDriver {
    public final List<Activity> activities = new ArrayList<>();
    private final boolean allow;
    private ShadowActivity.PermissionsRequest answered;

    public StartDriver(boolean allow) {
        this.allow = allow;
        // Frames come as the clock advances (settle), as on a display: an endless animation can't hold up the looper
        ShadowChoreographer.setPaused(true);
        newProcess();
        installTarget();
    }

    /**
     * As a new process of the installed app starts: the manifest's content providers (Firebase's among them),
     * a signing certificate (the host's own, not the release key) and no root shell yet.
     */
    public static void newProcess() {
        // The process's last-resort handler (the libraries' handlers hand on to it): print, don't exit the JVM
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            System.out.println("uncaught exception in " + thread.getName() + ":");
            e.printStackTrace(System.out);
        });
        // Firebase's apps are static state, left by an earlier test in this JVM
        for (com.google.firebase.FirebaseApp app : com.google.firebase.FirebaseApp.getApps(RuntimeEnvironment.getApplication())) app.delete();
        startProviders();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).signatures =
                new android.content.pm.Signature[] {new android.content.pm.Signature(new byte[] {0x30, 0x01, 0x00})};
        try {
            for (String name : new String[] {"mainShell", "mainHandler"}) {
                java.lang.reflect.Field field = com.topjohnwu.superuser.Shell.class.getDeclaredField(name);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The target app (com.whatsapp) stood in by an installed package whose data folder is under target/start/. */
    public static File installTarget() {
        File dataDir = new File("target/start/com.whatsapp").getAbsoluteFile();
        new File(dataDir, "shared_prefs").mkdirs();
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.whatsapp";
        info.versionName = "2.24.2.76";
        info.setLongVersionCode(242276);
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = "com.whatsapp";
        info.applicationInfo.dataDir = dataDir.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        return dataDir;
    }

    /** As the system does when the app's process starts: creates the content providers of the merged manifest. */
    @SuppressWarnings("unchecked")
    private static void startProviders() {
        try {
            android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                    RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers == null) return;
            for (android.content.pm.ProviderInfo provider : info.providers) {
                try {
                    Robolectric.setupContentProvider((Class<android.content.ContentProvider>) Class.forName(provider.name), provider.authority);
                } catch (Throwable t) {
                    System.out.println("provider " + provider.name + " not started: " + t);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity and follows the app until it settles or the time runs out. */
    public Activity start(Intent intent, long seconds) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        activities.add(controller.get());
        settle(seconds);
        return current();
    }

    public Activity current() {
        return activities.get(activities.size() - 1);
    }

    /** Runs the main looper for up to the given time, answering permission requests and starting activities. */
    public void settle(long seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000;
        // Settled: 3 s (30 rounds) without a permission request or a started activity
        int quiet = 0;
        while (System.currentTimeMillis() < end && quiet < 30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean busy = answerPermissions() | followStarts();
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(100);
        }
    }

    private boolean answerPermissions() {
        ShadowActivity shadow = shadowOf(current());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request == null || request == answered) return false;
        answered = request;
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    private boolean followStarts() {
        Intent next = shadowOf(current()).getNextStartedActivity();
        if (next == null || next.getComponent() == null
                || !next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return false;
        }
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            activities.add(Robolectric.buildActivity(cls, next).setup().get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    /** The fragments shown by an activity, nested ones (e.g. a NavHostFragment's) included. */
    public static List<Fragment> fragments(Activity activity) {
        List<Fragment> out = new ArrayList<>();
        if (activity instanceof FragmentActivity) collect(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), out);
        return out;
    }

    private static void collect(List<Fragment> list, List<Fragment> out) {
        for (Fragment f : list) {
            if (!f.isAdded()) continue;
            out.add(f);
            collect(f.getChildFragmentManager().getFragments(), out);
        }
    }

    /** Saves what the activity shows (its window and the dialog on top, if any) as a PNG. */
    public static void screenshot(Activity activity, File file) throws Exception {
        View view = activity.getWindow().getDecorView();
        int w = view.getWidth() > 0 ? view.getWidth() : 720, h = view.getHeight() > 0 ? view.getHeight() : 1280;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // The dialogs the activity shows, drawn over it in the order they came up
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (!dialog.isShowing() || owner(dialog.getContext()) != activity) continue;
            View top = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((w - top.getWidth()) / 2f, (h - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The activity a dialog's (themed) context wraps. */
    private static Activity owner(android.content.Context context) {
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
}
