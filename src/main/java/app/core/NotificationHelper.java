package app.core;

import android.app.AndroidAppHelper;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;

/**
 * Reports whether this app may post notifications: the platform call on API 24 and later, a
 * reflective app-op check below that. getApplication gives the application of the process it runs in
 * (the hooked app when called from the Xposed module).
 */
public final class NotificationHelper {
    public final Context context;
    public final NotificationManager notificationManager;

    /**
     * These calls need API 24 or later, so callers must check the SDK level first.
     */
    public static final class NotificationApi {
        public static boolean isNotificationsEnabled(NotificationManager notificationManager) {
            return notificationManager.areNotificationsEnabled();
        }

        public static int getImportance(NotificationManager notificationManager) {
            return notificationManager.getImportance();
        }
    }

    static {
        new HashSet();
    }

    public static Application getApplication() {
        return AndroidAppHelper.currentApplication();
    }

    public NotificationHelper(Context context) {
        this.context = context;
        this.notificationManager = (NotificationManager) context.getSystemService("notification");
    }

    public final boolean areNotificationsEnabled() {
        if (Build.VERSION.SDK_INT >= 24) {
            return NotificationApi.isNotificationsEnabled(this.notificationManager);
        }
        Context context = this.context;
        AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService("appops");
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String packageName = context.getApplicationContext().getPackageName();
        int uid = applicationInfo.uid;
        // Starts as enabled, so any reflection failure leaves notifications reported as allowed.
        boolean enabled = true;
        // Older releases only expose the notification op through hidden AppOpsManager members
        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Class intType = Integer.TYPE;
            // checkOpNoThrow returns 0 when the op is allowed, and any other mode counts as
            // disabled. The static field ignores the object passed to get().
            if (((Integer) appOpsClass.getMethod("checkOpNoThrow", intType, intType, String.class).invoke(appOpsManager, Integer.valueOf(((Integer) appOpsClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class)).intValue()), Integer.valueOf(uid), packageName)).intValue() != 0) {
                enabled = false;
            }
        } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException ignored) {
        }
        return enabled;
    }
}
