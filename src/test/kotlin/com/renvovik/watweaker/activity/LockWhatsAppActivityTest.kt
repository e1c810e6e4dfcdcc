/*
 * Opens LockWhatsAppActivity with the class extra home and answers its passcode dialog. A wrong
 * code must show the error toast and start nothing, while the right code must start the target's
 * HomeActivity marked as unlocked.
 */
package com.renvovik.watweaker.activity

import android.content.Intent
import android.os.Looper
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.input.getInputField
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LockWhatsAppActivityTest {
    // the Application starts Koin for each test; Koin's context outlives it
    @After
    fun stopKoinAfter() = stopKoin()

    /**
     * Each call builds a new activity, so the two attempts do not share a dialog or a
     * started-activity queue.
     */
    private fun enter(code: String): LockWhatsAppActivity {
        val intent = Intent().putExtra("class", "home")
        val activity = Robolectric.buildActivity(LockWhatsAppActivity::class.java, intent).setup().get()
        // no fingerprint sensor here: the passcode dialog asks instead
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.getInputField().setText(code)
        dialog.getActionButton(WhichButton.POSITIVE).performClick()
        // Runs posted work so the toast or the started activity is there to check.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun passcodeDialogAcceptsTheRightCodeAndRefusesAWrongOne() {
        val wrong = enter("9999")
        assertEquals("WRONG PASSWORD", ShadowToast.getTextOfLatestToast())
        // nextStartedActivity is null because the wrong code started nothing.
        assertNull(shadowOf(wrong).nextStartedActivity)

        val right = enter("1234")
        val opened = shadowOf(right).nextStartedActivity
        assertEquals("com.whatsapp.HomeActivity", opened.component!!.className)
        assertEquals("unlocked", opened.getStringExtra("unlock"))
    }
}
