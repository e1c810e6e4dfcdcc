// Stand-in for the fingerprint-dialog library (device library, not served here), written for this build from
// LockWhatsAppActivity's calls: what the authentication reports back to the screen.
package callbacks;

public interface AuthCallback {
    void onCancelled();
    void onAuthenticationFailed();
    void onAuthenticated();
    void onPasswordEntered(String password);
    void onAuthenticationFailedWithHelp(String help);
    void onPasscodeRequested();
}
