// Stand-in for the fingerprint-dialog library (device library, not served here), written for this build from
// LockWhatsAppActivity's calls: the keyguard and a cipher for the fingerprint key (AES, from the JDK).
package crypto;

import android.app.KeyguardManager;
import android.content.Context;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

public class CipherProvider {
    public final KeyguardManager keyguardManager;

    public CipherProvider(Context context) {
        keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }

    public Cipher createCipher(String keyName) throws NoSuchPaddingException, NoSuchAlgorithmException, KeyInvalidatedException, InitializationException {
        return Cipher.getInstance("AES/CBC/PKCS7Padding");
    }

    public static class KeyInvalidatedException extends Exception {
    }

    public static class InitializationException extends Exception {
    }
}
