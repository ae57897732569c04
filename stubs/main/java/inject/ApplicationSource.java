// Compile-only stand-in for a dependency-injection application module (library internal, unreached).
package inject;

public class ApplicationSource {
    public Object application;
}
