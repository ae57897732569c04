// Compile-only stand-in for the Firebase measurement logging component (library internal, unreached).
package analytics;

public class LoggingComponent {
    public Object service;
}
