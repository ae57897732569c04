// Compile-only stand-in for a dependency-injection Provider interface (library internal, unreached).
package inject;

public interface InstanceSource {
    Object get();
}
