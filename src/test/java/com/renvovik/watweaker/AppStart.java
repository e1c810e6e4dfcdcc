package com.renvovik.watweaker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): launches the manifest's launcher activity, or the entry that the properties name,
 * answers the storage-permission request (start.deny=true taps Deny), runs until the screen settles, prints each
 * activity and fragment that comes up and saves a screenshot of each to target/start/.
 * Properties: start.activity (class), start.action, start.data, start.extras (k=v,k=v), start.destination
 * (an id of the main screen's navigation graph, opened once the main screen is up), start.seconds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        String cls = System.getProperty("start.activity", "");
        Intent intent;
        if (cls.isEmpty()) {
            intent = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        } else {
            intent = new Intent().setClassName(RuntimeEnvironment.getApplication(), cls);
        }
        if (!System.getProperty("start.action", "").isEmpty()) intent.setAction(System.getProperty("start.action"));
        if (!System.getProperty("start.data", "").isEmpty()) intent.setData(Uri.parse(System.getProperty("start.data")));
        for (String kv : System.getProperty("start.extras", "").split(",")) {
            if (kv.contains("=")) intent.putExtra(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
        }
        long seconds = Long.parseLong(System.getProperty("start.seconds", "20"));
        StartDriver driver = new StartDriver(!Boolean.getBoolean("start.deny"));
        driver.start(intent, seconds);

        String destination = System.getProperty("start.destination", "");
        if (!destination.isEmpty()) {
            Activity main = driver.current();
            int id = main.getResources().getIdentifier(destination, "id", main.getPackageName());
            for (Fragment f : StartDriver.fragments(main)) {
                if (f instanceof NavHostFragment) ((NavHostFragment) f).getNavController().navigate(id);
            }
            driver.settle(seconds);
        }
        int n = 0;
        for (Activity activity : driver.activities) {
            n++;
            System.out.println("activity: " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
            for (Fragment f : StartDriver.fragments(activity)) {
                System.out.println("  fragment: " + f.getClass().getName());
            }
            File png = new File("target/start/" + n + "-" + activity.getClass().getSimpleName() + ".png");
            StartDriver.screenshot(activity, png);
            System.out.println("  screenshot: " + png);
        }
    }
}
