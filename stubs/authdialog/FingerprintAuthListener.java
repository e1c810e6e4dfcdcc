// Stand-in for the fingerprint-dialog library (device library, not served here), written for this build from
// LockWhatsAppActivity's calls: without a usable sensor the user is asked for the passcode; start()
// runs only when a sensor is reported, and then counts the finger as recognised.
package authdialog;

import androidx.fragment.app.FragmentManager;

import callbacks.AuthCallback;
import errors.FingerprintError;

public class FingerprintAuthListener {
    private final FingerprintAuthenticator authenticator;
    private final AuthCallback callback;
    private final FragmentManager fragmentManager;

    public FingerprintAuthListener(FingerprintAuthenticator authenticator, AuthCallback callback, FragmentManager fragmentManager) {
        this.authenticator = authenticator;
        this.callback = callback;
        this.fragmentManager = fragmentManager;
    }

    public void start() {
        callback.onAuthenticated();
    }

    public void onError(FingerprintError error) {
        callback.onPasscodeRequested();
    }
}
