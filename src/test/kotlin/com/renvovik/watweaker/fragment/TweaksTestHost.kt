package com.renvovik.watweaker.fragment

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import org.robolectric.RuntimeEnvironment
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
        return dataDir
    }

    /** Starts MainActivity as a new user would (no root answer yet), then grants root and opens Tweaks. */
    fun openTweaks(): MainActivity {
        com.renvovik.watweaker.StartDriver.newProcess()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Shell.getShell()
        navController(activity).navigate(R.id.tweaksFragment)
        idle()
        return activity
    }

    fun navController(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /** The Tweaks tab's page at position (0 Root, 1 Xposed, 2 Extra) once created. */
    fun tab(activity: MainActivity, position: Int): androidx.fragment.app.Fragment {
        val host = CustomizationsHost.shown(activity)
        (host.view as android.view.ViewGroup).findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager).setCurrentItem(position, false)
        waitUntil { host.childFragmentManager.findFragmentByTag("f$position")?.view != null }
        return host.childFragmentManager.findFragmentByTag("f$position")!!
    }

    /** Clicks the Compose node (e.g. a Button) whose text is label, as a tap would. */
    fun clickText(view: android.view.View, label: String) {
        fun roots(v: android.view.View): List<androidx.compose.ui.platform.ViewRootForTest> =
            if (v is androidx.compose.ui.platform.ViewRootForTest) listOf(v)
            else if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { roots(v.getChildAt(it)) } else emptyList()
        fun find(n: androidx.compose.ui.semantics.SemanticsNode): androidx.compose.ui.semantics.SemanticsNode? {
            val texts = n.config.getOrElseNullable(androidx.compose.ui.semantics.SemanticsProperties.Text) { null }
            if (texts?.any { it.text == label } == true && n.config.contains(androidx.compose.ui.semantics.SemanticsActions.OnClick)) return n
            n.children.forEach { c -> find(c)?.let { return it } }
            return null
        }
        val node = roots(view).firstNotNullOf { find(it.semanticsOwner.rootSemanticsNode) }
        node.config[androidx.compose.ui.semantics.SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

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
