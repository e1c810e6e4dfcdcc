/*
 * Asks for a passcode before an activity of the com.whatsapp package is shown, then reopens the
 * screen that was asked for. onCreate loads the passcode from the watweaker_xposed preferences and
 * keeps the launching intent. It then passes this activity and the passcode into the
 * com.b.a.a.g.a_2 builder chain. The overridden callbacks read the intent's "class" extra to
 * choose which screen to start. f_(), a correct PIN and b() each kill the package's background
 * processes before finishing.
 */
package com.renvovik.watweaker.activities;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.renvovik.watweaker.R;

public class LockWhatsAppActivity extends BaseActivity implements com.b.a.a.g.b_2 {

    private Intent launchIntent;
    private SharedPreferences prefs;
    /**
     * Fallback until onCreate reads the stored value; a missing "passcode" key also yields "1234".
     */
    private String passcode = "1234";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_whatsapp);

        // This is the same private preferences file that MainActivity.onColorSelection writes
        // colours into.
        prefs = getSharedPreferences("watweaker_xposed", Context.MODE_PRIVATE);
        passcode = prefs.getString("passcode", "1234");
        // Kept so that the callbacks, which run after onCreate, can still read its "class" extra.
        launchIntent = getIntent();

        // This activity implements com.b.a.a.g.b_2, so the methods below receive what the chain
        // reports; the passcode passed here is the one a(lock, enteredPin) compares against.
        new com.b.a.a.g.a_2()
                .a(LockWhatsAppActivity.this)
                .a(passcode)
                .a(69)
                .a(false)
                .a();
    }

    @Override
    public void f_() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        am.killBackgroundProcesses("com.whatsapp");
        // The intent must carry a "class" extra, since a String switch on null throws; any value
        // other than home, web or archived starts nothing and leaves this activity open.
        switch (launchIntent.getStringExtra("class")) {
            case "home":
                Intent waHome = new Intent();
                waHome.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.HomeActivity"));
                // Every path adds the extra unlock=unlocked: the home case puts it on the Intent,
                // and the other two pass it through -e in the am start command.
                waHome.putExtra("unlock", "unlocked");
                waHome.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(waHome);
                finish();
                break;
            case "web":
                b.a.a.b_2.f_2.a("am start -n com.whatsapp/.WebSessionsActivity -e \"unlock\" \"unlocked\"");
                finish();
                break;
            case "archived":
                b.a.a.b_2.f_2.a("am start -n com.whatsapp/.ArchivedConversationsActivity -e \"unlock\" \"unlocked\"");
                finish();
                break;
        }
    }

    @Override
    public void a(com.b.a.a.g lock, String enteredPin) {
        // Exact, case-sensitive match against the stored passcode; on a match this repeats the
        // relaunch steps of f_().
        if (enteredPin.equals(passcode)) {
            lock.d(true);
            ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
            am.killBackgroundProcesses("com.whatsapp");
            switch (launchIntent.getStringExtra("class")) {
                case "home":
                    Intent waHome = new Intent();
                    waHome.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.HomeActivity"));
                    waHome.putExtra("unlock", "unlocked");
                    waHome.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(waHome);
                    finish();
                    break;
                case "web":
                    b.a.a.b_2.f_2.a("am start -n com.whatsapp/.WebSessionsActivity -e \"unlock\" \"unlocked\"");
                    finish();
                    break;
                case "archived":
                    b.a.a.b_2.f_2.a("am start -n com.whatsapp/.ArchivedConversationsActivity -e \"unlock\" \"unlocked\"");
                    finish();
                    break;
            }
        } else {
            lock.d(false);
        }
    }

    @Override
    public void a(com.b.a.a.g lock, com.b.a.a.g.c_2 type) {

    }

    /**
     * Kills the package's background processes and finishes without starting any of its
     * activities.
     */
    @Override
    public void b() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        am.killBackgroundProcesses("com.whatsapp");
        finish();
    }
}
