// Stand-in for the fingerprint-dialog library (device library, not served here), written for this build from
// LockWhatsAppActivity's calls: pairs the scanner with the cipher settings.
package authdialog;

import ciphers.CipherHelper;
import fingerprint.FingerprintScanner;

public class FingerprintAuthenticator {
    public final FingerprintScanner scanner;
    public final CipherHelper cipherHelper;

    public FingerprintAuthenticator(FingerprintScanner scanner, CipherHelper cipherHelper) {
        this.scanner = scanner;
        this.cipherHelper = cipherHelper;
    }
}
