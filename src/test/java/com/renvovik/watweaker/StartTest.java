/*
 * Drives the app's start under Robolectric through StartDriver, which launches
 * SplashScreenActivity, answers the permission prompt with Allow or Deny, and follows started
 * activities for up to 20 seconds. The tests cover three starts: a rooted one reaching
 * MainActivity, a refused root leading through a dialog to NotRootedFragment, and a denied storage
 * permission stopping on the splash screen's dialog. The libsu.su property is cleared around every
 * test.
 */
package com.renvovik.watweaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.renvovik.watweaker.activity.MainActivity;
import com.renvovik.watweaker.activity.SplashScreenActivity;
import com.renvovik.watweaker.fragment.NotRootedFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Set;

/** The start: splash steps, storage permission, root check, then the main screen on its start destination. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Running both before and after each test keeps a property set by one test out of the next,
     * even when that test fails.
     */
    @Before
    @After
    public void defaultRootCommand() {
        // Each start is a new process (StartDriver.newProcess); the root command goes back to its default
        System.clearProperty("libsu.su");
    }

    private StartDriver driver;

    /**
     * A new driver per call resets the process state and installs the target package. It returns
     * whichever activity is current after settling, either the splash screen or the main screen.
     */
    private Activity start(boolean allow) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class);
        driver = new StartDriver(allow);
        return driver.start(intent, 20);
    }

    /**
     * Throwing AssertionError turns a missing host into a plain test failure rather than a
     * NullPointerException later on.
     */
    private static NavHostFragment navHost(Activity activity) {
        for (Fragment f : StartDriver.fragments(activity)) {
            if (f instanceof NavHostFragment) return (NavHostFragment) f;
        }
        throw new AssertionError("no navigation host");
    }

    @Test
    public void rootedStartCreatesFoldersAndOpensMainScreen() throws Exception {
        Activity activity = start(true);
        assertTrue(new File(Environment.getExternalStorageDirectory(), "WATweaker/Resources/.nomedia").exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "WATweaker/WAStatuses").isDirectory());
        assertTrue(activity instanceof MainActivity);
        MainActivity main = (MainActivity) activity;
        assertNotNull(main.binding.toolbar);
        assertEquals(5, main.binding.bottomNavigation.getMenu().size());
        assertEquals(R.id.mainFragment, navHost(main).getNavController().getCurrentDestination().getId());
        // the main screen takes other apps' access off WhatsApp's data and prefs folders
        File dataDir = new File("target/start/com.whatsapp").getAbsoluteFile();
        for (File f : new File[]{dataDir, new File(dataDir, "shared_prefs")}) {
            Set<PosixFilePermission> modes = Files.getPosixFilePermissions(f.toPath());
            assertFalse(f + " " + modes, modes.contains(PosixFilePermission.OTHERS_READ) || modes.contains(PosixFilePermission.OTHERS_WRITE));
        }
    }

    @Test
    public void rootRefusedOpensNotRootedScreen() throws Exception {
        // With libsu.su set to "false", the start is expected to stop on the no-root dialog, which
        // the assertions below check.
        System.setProperty("libsu.su", "false");
        Activity splash = start(true);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.no_root_dialog),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // "Continue without root"
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The click starts MainActivity, so settling lets the driver pick up and set up that
        // activity before current() is read.
        driver.settle(5);
        Activity main = driver.current();
        assertTrue(main instanceof MainActivity);
        assertTrue(StartDriver.fragments(main).stream().anyMatch(f -> f instanceof NotRootedFragment));
    }

    @Test
    public void deniedStorageShowsTheSettingsDialog() throws Exception {
        // Passing false makes the driver answer the storage request with Deny. The splash screen
        // then stays current, and its dialog is the latest one shown.
        Activity splash = start(false);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(splash.getString(R.string.storage_permission_alert),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertTrue(splash instanceof SplashScreenActivity);
    }
}
