package com.renvovik.watweaker.fragment

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.renvovik.watweaker.R
import com.renvovik.watweaker.activity.MainActivity
import com.topjohnwu.superuser.Shell
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

/** Test plumbing for the Tweaks tab: a stand-in target app and MainActivity opened on the Tweaks destination. */
object TweaksTestHost {
    val context: Context get() = RuntimeEnvironment.getApplication()

    /** Installs com.whatsapp with its data folder (shared_prefs, files) and an APK file under a temp folder. */
    fun installTargetApp(): File {
        val root = Files.createTempDirectory("target").toFile()
        val dataDir = File(root, "data").apply { File(this, "shared_prefs").mkdirs(); File(this, "files").mkdirs() }
        val apk = File(root, "base.apk").apply { writeText("apk") }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.whatsapp"
            versionName = "2.21.4.18"
            @Suppress("DEPRECATION")
            versionCode = 212418
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.whatsapp"
                this.dataDir = dataDir.path
                sourceDir = apk.path
                uid = android.os.Process.myUid()
            }
        })
        File(context.applicationInfo.dataDir, "shared_prefs").mkdirs()
        // an installed app always has a signing certificate (MainActivity's check reads it)
        @Suppress("DEPRECATION")
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures = arrayOf(android.content.pm.Signature("00"))
        return dataDir
    }

    /** Starts MainActivity as a new user would (no root answer yet), then grants root and opens Tweaks. */
    fun openTweaks(): MainActivity {
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("p").setApiKey("k").build())
        }
        // Each test starts from a fresh main shell (its state would otherwise carry over between tests)
        Shell::class.java.getDeclaredField("mainShell").apply { isAccessible = true }.set(null, null)
        // Crashlytics' handler ends the JVM on a failing Firebase background job (no network here)
        // unless it has a handler to pass the failure on to
        Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Shell.getShell()
        navController(activity).navigate(R.id.tweaksFragment)
        idle()
        return activity
    }

    fun navController(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the shell jobs finish and their callbacks run on the main thread, until done() holds. */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (true) {
            idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }
}
