// Stand-in for the fingerprint-dialog library (device library, not served here), written for this build from
// LockWhatsAppActivity's calls: why fingerprint authentication cannot run.
package errors;

public enum FingerprintError {
    FINGERPRINT_NOT_AVAILABLE, FINGERPRINT_NOT_ENROLLED, NEW_FINGERPRINT_ENROLLED, FINGERPRINT_INITIALISATION_ERROR
}
