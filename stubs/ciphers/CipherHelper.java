// Stand-in for the fingerprint-dialog library (device library, not served here), written for this build from
// LockWhatsAppActivity's calls: the cipher settings handed to the dialog (none are needed here).
package ciphers;

public class CipherHelper {
}
