// Stand-in for the fingerprint-dialog library (device library, not served here), written for this build from
// LockWhatsAppActivity's calls: holds the sensor check, the cipher provider and the key, and passes errors on.
package fingerprint;

import android.content.Context;

import authdialog.FingerprintAuthListener;
import availability.FingerprintChecker;
import crypto.CipherProvider;
import errors.FingerprintError;

public class FingerprintScanner {
    public final Object checker = new FingerprintChecker();
    public final Object cipherProvider;
    public final Object keyName = "watweaker_fingerprint_key";
    public javax.crypto.Cipher cipher;

    public FingerprintScanner(Context context) {
        cipherProvider = new CipherProvider(context);
    }

    public void notifyError(FingerprintAuthListener listener, FingerprintError error) {
        listener.onError(error);
    }
}
