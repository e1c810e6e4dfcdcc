// Stand-in for the fingerprint-dialog library (device library, not served here), written for this build from
// LockWhatsAppActivity's calls. This machine has no fingerprint sensor: it reports one only when a test sets sensorAvailable.
package availability;

public class FingerprintChecker {
    public static boolean sensorAvailable = false;

    public boolean isAvailable() {
        return sensorAvailable;
    }
}
