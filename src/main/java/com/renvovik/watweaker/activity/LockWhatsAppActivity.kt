/*
 * Opens a WhatsApp screen only after the user passes fingerprint or passcode authentication.
 * onCreate loads the stored passcode and builds a fingerprint authenticator, a callback and a
 * listener. It then checks availability, keyguard security and cipher creation in that order,
 * reports the first failure through the scanner, and starts authentication only if all pass. Every
 * success path, fingerprint or typed code, ends in openTarget. Cancelling stops WhatsApp and
 * closes this screen without opening anything.
 */
package com.renvovik.watweaker.activity

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import app.toast.ToastUtils
import base.BaseActivity
import authdialog.FingerprintAuthListener
import authdialog.FingerprintAuthenticator
import availability.FingerprintChecker
import callbacks.AuthCallback
import ciphers.CipherHelper
import com.renvovik.watweaker.R
import com.renvovik.watweaker.utils.Utilities
import crypto.CipherProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.setActionButtonEnabled
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.input.getInputField
import com.afollestad.materialdialogs.input.input
import com.topjohnwu.superuser.Shell
import errors.FingerprintError
import fingerprint.FingerprintScanner
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ExecutorService
import javax.crypto.NoSuchPaddingException

/**
 * An activity that asks the user to authenticate with either fingerprint or passcode before
 * opening the requested WhatsApp screen.
 */
class LockWhatsAppActivity : BaseActivity() {

    companion object {
        /**
         * Stops WhatsApp's background process, then launches the screen named by the "class"
         * extra. "home" uses startActivity with an explicit component. "web", "archived" and
         * "qr_code" run an "am start" command as root, submitted with no result callback. Any
         * other value, or no extra, matches no branch, so nothing launches and the lock screen
         * stays open.
         */
        fun openTarget(activity: LockWhatsAppActivity) {
            (activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .killBackgroundProcesses("com.whatsapp")
            when(activity.intent.getStringExtra("class")){
                "home" -> Intent().apply {
                    component =
                        ComponentName("com.whatsapp", "com.whatsapp.HomeActivity")
                    // Every route passes the same "unlock" extra with value "unlocked", here and
                    // in the shell commands' -e arguments.
                    putExtra("unlock", "unlocked")
                    addFlags(0x10000)
                }
                    .also(activity::startActivity)
                    .also { activity.finish() }

                "web" -> {
                    Shell.su(
                        """am start -n com.whatsapp/.WebSessionsActivity -e "unlock" "unlocked"""").submit(null)
                    activity.finish()
                }

                "archived" -> {
                    Shell.su(
                        """am start -n com.whatsapp/.ArchivedConversationsActivity -e "unlock" "unlocked"""").submit(null)
                    activity.finish()
                }

                "qr_code" -> {
                    Shell.su(
                        """am start -n com.whatsapp/com.whatsapp.qrcode.DevicePairQrScannerActivity -e "unlock" "unlocked""""
                    ).submit(null)
                    activity.finish()
                }
            }
        }
    }

    private val TAG = "LockWhatsAppActivity"
    /**
     * This default stays if the stored preference is missing or null.
     */
    private var passcode = "1234"

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lock_whatsapp)


        // The file is opened with mode 1 when Utilities.getXposedVersion() reports 93 or higher
        // and mode 0 otherwise; the key and default are the same either way.
        passcode = if(Utilities.getXposedVersion() >= 93) {
            getSharedPreferences("watweaker_xposed", 1)
        } else {
            getSharedPreferences("watweaker_xposed", 0)
        }.getString("passcode", "1234") ?: "1234"

        val cipher = CipherHelper()
        val fingerprintScanner = FingerprintScanner(this)

        val androidFingerprintAuthDialog = FingerprintAuthenticator(fingerprintScanner, cipher)

        // Success or a matching password opens the target, cancel stops WhatsApp and finishes, a
        // plain failure does nothing, and help text is only logged.
        val authCallback = object : AuthCallback {
            override fun onCancelled() {
                // Kill WhatsApp.
                (this@LockWhatsAppActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                    .killBackgroundProcesses("com.whatsapp")
                this@LockWhatsAppActivity.finish()
            }

            override fun onAuthenticationFailed() {}

            override fun onAuthenticated() {
                openTarget(this@LockWhatsAppActivity)
            }

            override fun onPasswordEntered(password: String) {
                if(password == passcode)
                    openTarget(this@LockWhatsAppActivity)
                else
                    ToastUtils.makeText(this@LockWhatsAppActivity, "WRONG PASSWORD", Toast.LENGTH_SHORT).show()
            }

            override fun onAuthenticationFailedWithHelp(help: String) {
                Log.d(TAG, "onAuthenticationFailedWithHelp help -> " + help)
            }

            // The typed code is compared with passcode only when OK is pressed, not while typing.
            override fun onPasscodeRequested() {
                val passcodeDialog = MaterialDialog(this@LockWhatsAppActivity)
                passcodeDialog.title(R.string.passcode_alert_title)
                // 18 is the input type, 6 the maximum length of the passcode.
                passcodeDialog.input(hint = "123456", inputType = 18, maxLength = 6, waitForPositiveButton = false) { dialog: MaterialDialog, sequence: CharSequence ->
                    val editText = dialog.getInputField()
                    // With waitForPositiveButton false this lambda runs on each text change, so OK
                    // stays disabled below four characters; with maxLength 6, "123" disables OK
                    // and "1234" enables it.
                    if(sequence.length < 4) {
                        editText.error = getString(R.string.passcode_length_check)
                        dialog.setActionButtonEnabled(WhichButton.POSITIVE, false)
                    } else {
                        editText.error = null
                        dialog.setActionButtonEnabled(WhichButton.POSITIVE, true)
                    }
                }
                passcodeDialog.setCancelable(true)
                passcodeDialog.setCanceledOnTouchOutside(true)
                // Cancelling by back or an outside touch finishes without stopping WhatsApp,
                // unlike onCancelled.
                passcodeDialog.onCancel {
                    this@LockWhatsAppActivity.finish()
                }
                passcodeDialog.positiveButton(android.R.string.ok) { dialog: MaterialDialog ->
                    val enteredPasscode = dialog.getInputField().text.toString()
                    // A wrong code only shows a toast; attempts are not counted.
                    if(enteredPasscode == passcode) {
                        openTarget(this@LockWhatsAppActivity)
                    } else {
                        ToastUtils.makeText(this@LockWhatsAppActivity, "WRONG PASSWORD", Toast.LENGTH_SHORT).show()
                    }
                }
                passcodeDialog.show()
            }

        }
        val fragmentManager = supportFragmentManager
        val authListener = FingerprintAuthListener(androidFingerprintAuthDialog, authCallback, fragmentManager)
        val activeScanner = androidFingerprintAuthDialog.scanner
        // Each failed check passes its own FingerprintError to notifyError and skips
        // authListener.start(); an insecure keyguard is reported as FINGERPRINT_NOT_ENROLLED.
        if (!(activeScanner.checker as FingerprintChecker).isAvailable()) {
            activeScanner.notifyError(authListener, FingerprintError.FINGERPRINT_NOT_AVAILABLE)
        } else if (!(activeScanner.cipherProvider as CipherProvider).keyguardManager.isKeyguardSecure) {
            activeScanner.notifyError(authListener, FingerprintError.FINGERPRINT_NOT_ENROLLED)
        } else {
            try {
                // KeyInvalidatedException maps to NEW_FINGERPRINT_ENROLLED, while padding,
                // algorithm and initialisation errors all map to FINGERPRINT_INITIALISATION_ERROR.
                // Each returns before start, so scanning begins only once a cipher is set.
                activeScanner.cipher =
                    (activeScanner.cipherProvider as CipherProvider).createCipher(activeScanner.keyName as String)
            } catch (e: CipherProvider.KeyInvalidatedException) {
                activeScanner.notifyError(authListener, FingerprintError.NEW_FINGERPRINT_ENROLLED)
                return
            } catch (e: NoSuchPaddingException) {
                activeScanner.notifyError(authListener, FingerprintError.FINGERPRINT_INITIALISATION_ERROR)
                return
            } catch (e: NoSuchAlgorithmException) {
                activeScanner.notifyError(authListener, FingerprintError.FINGERPRINT_INITIALISATION_ERROR)
                return
            } catch (e: CipherProvider.InitializationException) {
                activeScanner.notifyError(authListener, FingerprintError.FINGERPRINT_INITIALISATION_ERROR)
                return
            }
            authListener.start()
        }
    }
}
