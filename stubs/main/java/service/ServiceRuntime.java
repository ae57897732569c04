// Compile-only stand-in for a measurement service's runtime (library internal, unreached).
package service;

public class ServiceRuntime {
    public ServiceScheduler scheduler;

    public static void requireInitialized(Object component) {
    }
}
