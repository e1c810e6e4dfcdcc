package com.renvovik.watweaker.fragment

import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.bridator.ui.LocalBackupFragment
import app.bridator.ui.MaintenanceFragment
import app.chatmanager.ChatManagerFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getListAdapter
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textview.MaterialTextView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.renvovik.watweaker.R
import com.renvovik.watweaker.WATweakerApplication
import com.renvovik.watweaker.activity.MainActivity
import com.topjohnwu.superuser.Shell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The Backups destination as a new user opens it: local backup buttons, maintenance page, chat manager. */
@RunWith(RobolectricTestRunner::class)
class BackupsFragmentTest {
    private val context get() = RuntimeEnvironment.getApplication()

    private fun openBackups(backupEnabled: Boolean = true): MainActivity {
        WATweakerApplication.enabled = true
        WATweakerApplication.backupEnabled = backupEnabled
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("p").setApiKey("k").build())
        }
        // Each test starts from a fresh main shell
        Shell::class.java.getDeclaredField("mainShell").apply { isAccessible = true }.set(null, null)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        host.navController.navigate(R.id.backupsFragment)
        idle()
        return activity
    }

    /** The pager's page fragment at position (ViewPager2 tags its pages "f<id>"). */
    private inline fun <reified T : Fragment> page(activity: MainActivity, position: Int): T {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val backups = host.childFragmentManager.primaryNavigationFragment as BackupsFragment
        backups.binding!!.viewPager.setCurrentItem(position, false)
        idle()
        return backups.childFragmentManager.findFragmentByTag("f$position") as T
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
            idle()
        }
    }

    @Test
    fun localBackupButtonsShowTheMaintenanceToast() {
        val page = page<LocalBackupFragment>(openBackups(), 0)
        page.binding!!.fullBackupButton.performClick()
        assertEquals(context.getString(R.string.maintenance), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun localBackupButtonsAreDisabledWhenBackupsAreOff() {
        val page = page<LocalBackupFragment>(openBackups(backupEnabled = false), 0)
        assertFalse(page.binding!!.restoreDbButton.isEnabled)
    }

    @Test
    fun maintenancePageShowsItsAnimation() {
        val page = page<MaintenanceFragment>(openBackups(), 1)
        val animation = page.requireView().findViewById<LottieAnimationView>(R.id.animation_view)
        waitUntil { animation.composition != null }
        assertEquals(60f, animation.composition!!.endFrame)
    }

    @Test
    fun chatManagerPinsAChatInChatSettings() {
        val page = page<ChatManagerFragment>(openBackups(), 2)
        val databases = File(page.databasesDirPath).apply { mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(File(databases, "chatsettings.db"), null).use {
            it.execSQL("CREATE TABLE settings (jid TEXT, pinned INTEGER, pinned_time TEXT)")
        }
        File(databases, "chatsettings.db-journal").createNewFile()

        // a chat row as the list shows it: number and name/JID views
        val row = LinearLayout(context).apply {
            addView(MaterialTextView(context).apply { id = R.id.group_founder_number_textview; text = "391234567890" })
            addView(MaterialTextView(context).apply { id = R.id.contact_name_jid_textview; text = "391234567890" })
        }
        val list = page.requireView().findViewById<ListView>(R.id.wa_chat_list)
        list.onItemClickListener.onItemClick(list, row, 0, 0)
        val actions = ShadowDialog.getLatestDialog() as MaterialDialog
        // picks "pin the chat" as a tap on the list would (the list adapter's class is internal to the library)
        actions.getListAdapter()!!.let { it.javaClass.getMethod("itemClicked", Int::class.java).invoke(it, 6) }

        waitUntil { ShadowDialog.getLatestDialog() !== actions }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()

        SQLiteDatabase.openDatabase(File(databases, "chatsettings.db").path, null, 0).use { db ->
            db.rawQuery("SELECT pinned FROM settings WHERE jid = ?", arrayOf("391234567890@s.whatsapp.net")).use {
                assert(it.moveToFirst())
                assertEquals(1, it.getInt(0))
            }
        }
        assertEquals(context.getString(R.string.done), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun loadingTheChatListRunsTheShellJobAndShowsTheMaintenanceToast() {
        val page = page<ChatManagerFragment>(openBackups(), 2)
        val databases = File(page.databasesDirPath).apply { mkdirs() }
        File(databases, "msgstore.db-journal").createNewFile()
        val button = page.requireView().findViewById<View>(R.id.load_chat_list_button)
        button.performClick()
        assertEquals(View.GONE, button.visibility)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.maintenance), ShadowToast.getTextOfLatestToast())
        assertNotNull(page.binding)
    }
}
