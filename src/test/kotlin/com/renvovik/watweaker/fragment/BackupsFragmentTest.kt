/*
 * Exercises the three ViewPager2 pages of BackupsFragment under Robolectric: the local backup
 * buttons, the maintenance animation, and chat manager actions that go through a root shell.
 * openBackups sets the application's static flags, drops libsu's cached main shell and hosts the
 * fragment in a bare activity. page then switches the pager and fetches that page's fragment. Chat
 * manager tests first register the target package with a temporary data folder and place database
 * files in it. They use waitUntil so background shell work can post its results back to the main
 * looper.
 */
package com.renvovik.watweaker.fragment

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import app.bridator.ui.LocalBackupFragment
import app.bridator.ui.MaintenanceFragment
import app.chatmanager.ChatManagerFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.list.getListAdapter
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textview.MaterialTextView
import com.renvovik.watweaker.R
import com.renvovik.watweaker.WATweakerApplication
import com.topjohnwu.superuser.Shell
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.nio.file.Files

/** The Backups destination as a new user opens it: local backup buttons, maintenance page, chat manager. */
@RunWith(RobolectricTestRunner::class)
class BackupsFragmentTest {
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Koin's global context outlives each test's application, so it is stopped to let the next
     * test start it again.
     */
    @After
    fun stopKoinAfter() = stopKoin()

    /** The Backups destination's fragment, hosted the way the nav host shows it (MainActivity's start does not run here yet). */
    private fun openBackups(backupEnabled: Boolean = true): BackupsFragment {
        // These flags are static and survive between tests, so each call sets both. With
        // backupEnabled false the local backup buttons come up disabled.
        WATweakerApplication.enabled = true
        WATweakerApplication.backupEnabled = backupEnabled
        // Each test starts from a fresh main shell
        Shell::class.java.getDeclaredField("mainShell").apply { isAccessible = true }.set(null, null)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val backups = BackupsFragment()
        // commitNow attaches the fragment at once, and idling lets the pager build its first page
        // before the test looks for it.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, backups).commitNow()
        idle()
        return backups
    }

    /** The pager's page fragment at position (ViewPager2 tags its pages "f<id>"). */
    private inline fun <reified T : Fragment> page(backups: BackupsFragment, position: Int): T {
        // Without smooth scrolling the switch is immediate. Idling lets ViewPager2 attach the page
        // before the tag lookup, and the cast throws if that position holds another fragment type.
        backups.binding!!.viewPager.setCurrentItem(position, false)
        idle()
        return backups.childFragmentManager.findFragmentByTag("f$position") as T
    }

    /** Installs the stand-in target app with its databases folder under a temp folder. */
    private fun installTargetApp(): File {
        val dataDir = Files.createTempDirectory("target").toFile()
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.whatsapp"
            applicationInfo = ApplicationInfo().apply { packageName = "com.whatsapp"; this.dataDir = dataDir.path }
        })
        // The databases folder is made up front so tests can drop database files where the
        // package's data directory points.
        return File(dataDir, "databases").apply { mkdirs() }
    }

    /** Taps a chat row (number and name/JID views, as ChatItemClickListener reads them) and picks an action. */
    private fun pickAction(page: ChatManagerFragment, number: String, action: Int): MaterialDialog {
        val row = LinearLayout(context).apply {
            addView(MaterialTextView(context).apply { id = R.id.group_founder_number_textview; text = number })
            addView(MaterialTextView(context).apply { id = R.id.contact_name_jid_textview; text = number })
        }
        val list = page.requireView().findViewById<ListView>(R.id.wa_chat_list)
        // The listener is called directly with a hand-built row that holds just the two text views
        // it reads, both set to the same number.
        list.onItemClickListener.onItemClick(list, row, 0, 0)
        val actions = ShadowDialog.getLatestDialog() as MaterialDialog
        // picks the action as a tap on the list would (the list adapter's class is internal to the library)
        actions.getListAdapter()!!.let { it.javaClass.getMethod("itemClicked", Int::class.java).invoke(it, action) }
        return actions
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Polls every 20 ms and idles the main looper between checks so callbacks posted from
     * background threads run. It throws once 15 seconds pass.
     */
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
        // The composition loads asynchronously, so its end frame is read only once it is set.
        waitUntil { animation.composition != null }
        assertEquals(60f, animation.composition!!.endFrame, 0.1f)
    }

    @Test
    fun chatManagerPinsAChatInChatSettings() {
        val databases = installTargetApp()
        val page = page<ChatManagerFragment>(openBackups(), 2)
        // The settings table starts empty, so the row the query finds afterwards can only come
        // from the pin action.
        SQLiteDatabase.openOrCreateDatabase(File(databases, "chatsettings.db"), null).use {
            it.execSQL("CREATE TABLE settings (jid TEXT, pinned INTEGER, pinned_time TEXT)")
        }
        File(databases, "chatsettings.db-journal").createNewFile()

        val actions = pickAction(page, "391234567890", 6)
        // The confirmation dialog opens only after background work, so the test waits for a dialog
        // other than the action list before confirming it.
        waitUntil { ShadowDialog.getLatestDialog() !== actions }
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()

        // The row is keyed by the number with a JID suffix appended, not by the bare number that
        // was tapped.
        SQLiteDatabase.openDatabase(File(databases, "chatsettings.db").path, null, 0).use { db ->
            db.rawQuery("SELECT pinned FROM settings WHERE jid = ?", arrayOf("391234567890@s.whatsapp.net")).use {
                assertTrue(it.moveToFirst())
                assertEquals(1, it.getInt(0))
            }
        }
        assertEquals(context.getString(R.string.done), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun pinningWithoutTheChatSettingsDatabaseShowsNoDialog() {
        installTargetApp()
        val page = page<ChatManagerFragment>(openBackups(), 2)
        val actions = pickAction(page, "39123-1600000000", 6)
        // the shell job fails on the missing files, so its callback opens nothing
        Thread.sleep(1500)
        idle()
        // The action list is still the latest dialog, so nothing newer opened.
        assertSame(actions, ShadowDialog.getLatestDialog())
    }

    @Test
    fun loadingTheChatListRunsTheShellJobAndShowsTheMaintenanceToast() {
        val databases = installTargetApp()
        val page = page<ChatManagerFragment>(openBackups(), 2)
        // The load job is given empty message database files to work on.
        listOf("msgstore.db", "msgstore.db-wal", "msgstore.db-shm", "msgstore.db-journal").forEach { File(databases, it).createNewFile() }
        val button = page.requireView().findViewById<View>(R.id.load_chat_list_button)
        button.performClick()
        // The button hides right on click, before the background job reports back.
        assertEquals(View.GONE, button.visibility)
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.maintenance), ShadowToast.getTextOfLatestToast())
        assertNotNull(page.binding)
    }
}
