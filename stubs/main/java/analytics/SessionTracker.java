// Compile-only stand-in for the Firebase measurement session manager (library internal, unreached).
package analytics;

public class SessionTracker {
    public Object service;

    public void checkOnWorker() {
    }

    public void checkInitialized() {
    }
}
