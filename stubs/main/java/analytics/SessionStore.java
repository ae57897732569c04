// Compile-only stand-in for the Firebase measurement session store (library internal, unreached).
package analytics;

public class SessionStore {
    public void clearSession() {
    }
}
