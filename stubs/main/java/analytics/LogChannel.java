// Compile-only stand-in for a Firebase measurement log channel (library internal, unreached).
package analytics;

public class LogChannel {
    public void log(String message) {
    }

    public void log(Object arg, String message) {
    }

    public void log(Object arg1, Object arg2, String message) {
    }

    public void log(String message, Object arg1, Object arg2, Object arg3) {
    }
}
