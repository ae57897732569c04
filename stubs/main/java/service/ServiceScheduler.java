// Compile-only stand-in for a measurement service's scheduler (library internal, unreached).
package service;

public class ServiceScheduler {
    public void verify() {
    }
}
